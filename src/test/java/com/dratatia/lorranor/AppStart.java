package com.dratatia.lorranor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The README's start command: Robolectric starts the app (App.onCreate) and this writes what it
 * did to target/start/texts.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        String texts = "App.onCreate ran to its end\n"
                + "categories: " + App.getDatabaseManager().getCategories().size() + "\n"
                + "sound files: " + App.getSoundLibrary().getSoundFiles().size() + "\n"
                + "soundscapes: " + App.getSoundLibrary().getSoundScapes().size() + "\n";
        Files.write(new File(dir, "texts.txt").toPath(), texts.getBytes());
        System.out.print(texts);
    }
}
