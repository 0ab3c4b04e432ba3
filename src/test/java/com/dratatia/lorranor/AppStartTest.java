/*
 * Checks that starting the app loads the sound catalogue from its assets. It covers category and
 * file counts, lookups by id and by title, and soundscape titles. It also checks that a catalogue
 * file with no asset gets its error flag set by the asset scan, which finishes some time after
 * startup.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startLoadsTheCatalogueFromTheAssets() throws Exception {
        // These counts follow the catalogue shipped in the assets, so changing that data means
        // changing them.
        assertEquals(5, App.getDatabaseManager().getCategories().size());
        assertEquals(20, App.getDatabaseManager().getSoundFiles().size());

        SoundLibrary library = App.getSoundLibrary();
        assertEquals("Ocean Waves", library.getSoundFile(1).title);
        assertEquals("Meditation", library.getSoundCategory(4).title);
        assertEquals(3, library.findCategoryByTitle("therapeutic").id);

        List<String> titles = new ArrayList<>();
        for (Object scape : library.getSoundScapes()) {
            titles.add(((SoundScape) scape).getTitle());
        }
        assertTrue(titles.toString(), titles.containsAll(List.of("Calm Ocean", "Night Piano", "Deep Focus")));

        // Birdsong is in the catalogue but not under assets/sounds: the asset scan marks it.
        SoundFile birdsong = library.getSoundFile(3);
        // Polls up to 100 times at 20 ms, about two seconds, and fetches the file again each time
        // so that a newly built object is seen as well.
        for (int i = 0; i < 100 && !birdsong.error; i++) {
            Thread.sleep(20);
            birdsong = library.getSoundFile(3);
        }
        assertTrue(birdsong.error);
        // A file whose asset is present must not be marked.
        assertFalse(library.getSoundFile(1).error);
    }
}
