package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.audio.SoundScapePlayer2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {

    private static int sessionRows() {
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
        assertEquals(2, player.trackPlayers.size());

        player.pause();
        assertFalse(player.isPlaying());
        TestHost.waitFor(() -> sessionRows() == 1);
    }

    @Test
    public void noSessionRowWhenUsageTrackingIsOff() throws Exception {
        SoundScapePlayer2 player = TestHost.installPlaybackService().player;
        App.sessionManager.trackUsage = false;
        Robolectric.buildActivity(EditSoundScapeActivity.class,
                EditSoundScapeActivity.newEditIntent(RuntimeEnvironment.getApplication(), 1)).setup();
        player.pause();
        Thread.sleep(200);
        assertEquals(0, sessionRows());
    }

    @Test
    public void balanceIsSavedAndSplitsTheGains() {
        SoundScapePlayer2 player = TestHost.installPlaybackService().player;
        player.setVolume(0.25f);
        assertEquals(0.25f, App.getSharedPreferences2().getFloat("sound_balance", 0.5f), 0f);
        assertEquals(1f, player.leftGain, 0.001f);
        assertEquals(1f / 3, player.rightGain, 0.001f);
    }
}
