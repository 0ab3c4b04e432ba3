package com.dratatia.lorranor;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.audio.SoundScapePlayer2;

/**
 * Plays the soundscapes. The screens bind to it (ServiceBoundActivity) and control playback
 * through its binder, the player.
 */
public class SoundScapeService extends Service {
    public SoundScapePlayer2 player;

    @Override
    public void onCreate() {
        super.onCreate();
        player = new SoundScapePlayer2(this, App.getEventBus(), App.getSharedPreferences2());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return player;
    }

    @Override
    public void onDestroy() {
        player.pause();
        player.releaseTracks();
        super.onDestroy();
    }
}
