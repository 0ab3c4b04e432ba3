/*
 * Checks SoundScapePlayer2 through the screens that drive it. The cases are the edit screen
 * starting a scape, the session row a pause writes, the saved balance and its channel gains, and
 * the mini player's play button and sleep timer. There is no shared setUp: each test installs the
 * playback service itself and works on the player it returns. sessionRows counts rows straight
 * from the sessions table, so recording is checked in the database itself.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import org.robolectric.shadows.ShadowDialog;

import app.audio.SoundScapePlayer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private static int sessionRows() {
        // try-with-resources closes the cursor even if counting throws.
        try (Cursor c = App.getDatabaseManager().getReadableDatabase()
                .rawQuery("SELECT sound_scape_id FROM sessions", null)) {
            return c.getCount();
        }
    }

    @Test
    public void boundActivityPlaysAScapeAndPauseRecordsTheSession() throws Exception {
        SoundScapePlayer2 player = TestHost.installPlaybackService().player;
        Robolectric.buildActivity(EditSoundScapeActivity.class,
                EditSoundScapeActivity.newEditIntent(RuntimeEnvironment.getApplication(), 1)).setup();

        assertTrue(player.isPlaying());
        assertEquals("Calm Ocean", player.getSoundScape().getTitle());
        // Calm Ocean is expected to play as two tracks, each with its own player.
        assertEquals(2, player.trackPlayers.size());

        player.pause();
        assertFalse(player.isPlaying());
        // Recording is polled for, since the row may be written after pause returns.
        TestHost.waitFor(() -> sessionRows() == 1);
    }

    @Test
    public void noSessionRowWhenUsageTrackingIsOff() throws Exception {
        SoundScapePlayer2 player = TestHost.installPlaybackService().player;
        App.getSharedPreferences2().edit().putBoolean("track_usage", false).commit();
        Robolectric.buildActivity(EditSoundScapeActivity.class,
                EditSoundScapeActivity.newEditIntent(RuntimeEnvironment.getApplication(), 1)).setup();
        player.pause();
        // An absent row cannot be waited for, so the test sleeps a fixed 200 ms before counting.
        Thread.sleep(200);
        assertEquals(0, sessionRows());
    }

    @Test
    public void balanceIsSavedAndSplitsTheGains() {
        SoundScapePlayer2 player = TestHost.installPlaybackService().player;
        player.setVolume(0.25f);
        // The balance is saved under sound_balance, read here with 0.5 as its default.
        assertEquals(0.25f, App.getSharedPreferences2().getFloat("sound_balance", 0.5f), 0f);
        // At balance 0.25 the left channel stays at full gain 1 and the right drops to 1/3.
        assertEquals(1f, player.leftGain, 0.001f);
        assertEquals(1f / 3, player.rightGain, 0.001f);
    }

    @Test
    public void miniPlayerPlaysPausesAndSetsTheSleepTimer() throws Exception {
        SoundScapePlayer2 player = TestHost.installPlaybackService().player;
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        PlaybackControlFragment bar = (PlaybackControlFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.playback_control);
        player.setSoundScape(App.getSoundLibrary().getSoundScape(2));
        // Pausing first makes the button's click a resume, which the assertion below checks.
        player.pause();
        bar.binding.playbackButton.performClick();
        assertTrue(player.isPlaying());
        assertEquals("Night Piano", bar.binding.soundscapeName.getText().toString());

        // No timer yet: the dialog offers the default 15 minutes.
        bar.binding.timerButton.performClick();
        AlertDialog dialog = bar.timerDialog;
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // getPosition is expected to report the timer's remaining time. Right after the default
        // 15-minute timer is set, that is just over 14 minutes, shown as 14:5x on the button.
        assertTrue(player.getPosition() > 14 * 60_000L);
        assertTrue(bar.binding.timerButton.getText().toString().contains("14:5"));

        // A running timer: Stop clears it.
        bar.binding.timerButton.performClick();
        // With a timer running, the button opens a different dialog whose positive button is Stop.
        AlertDialog running = (AlertDialog) ShadowDialog.getLatestDialog();
        running.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.getPosition());

        // Set again: when it runs out, playback stops.
        bar.binding.timerButton.performClick();
        bar.timerDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Advancing the clock 16 minutes runs past the 15-minute timer, which must stop playback.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(16));
        assertFalse(player.isPlaying());

        // The button toggles: one click plays and the next pauses.
        bar.binding.playbackButton.performClick();
        assertTrue(player.isPlaying());
        bar.binding.playbackButton.performClick();
        assertFalse(player.isPlaying());
    }
}
