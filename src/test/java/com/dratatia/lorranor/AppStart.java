/*
 * Launches MainActivity with a launcher intent and waits until the soundscape list holds more than
 * one child at a fixed 1080x1920 size. It then draws the window into a bitmap and records every
 * visible text, plus the next activity started. The playback service is installed before the
 * activity is built. Each wait step measures and lays out the decor view again before checking the
 * list.
 */
package com.dratatia.lorranor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * The README's start command: Robolectric starts the app (App.onCreate), then MainActivity as the
 * launcher does, and this writes a PNG of the screen and its visible texts to target/start/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Installed before the activity is built, so the service is in place when setup() takes
        // the activity through creation to resume.
        TestHost.installPlaybackService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        View root = main.getWindow().getDecorView();
        int width = 1080;
        int height = 1920;
        // Measure and layout are repeated on each poll so the list lays out the children it has by
        // then; more than one child counts as the list being filled.
        TestHost.waitFor(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, width, height);
            return ((androidx.recyclerview.widget.RecyclerView) main.findViewById(R.id.rvSoundScapes)).getChildCount() > 1;
        });
        File dir = new File("target/start");
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // The NATIVE graphics mode on the class lets this draw produce real pixels in the
        // ARGB_8888 bitmap.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(dir, "main.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Intent next = shadowOf(main).getNextStartedActivity();
        // Names the first activity the main screen started, or writes "nothing" if it started
        // none.
        texts.append("started next: ").append(next == null ? "nothing" : next.getComponent().getShortClassName()).append('\n');
        Files.write(new File(dir, "texts.txt").toPath(), texts.toString().getBytes());
        System.out.print(texts);
    }

    /**
     * Walks the view tree depth first, skipping any view that is not VISIBLE together with all its
     * children, and appends each non-empty text on its own line.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
