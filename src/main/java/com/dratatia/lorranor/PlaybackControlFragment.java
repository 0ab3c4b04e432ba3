/*
 * Drives the playbar: a play/pause button, a status line with the soundscape title, and a timer
 * button. The player is the PlaybackController that arrives as the binder when the service bound
 * in onStart connects. It is null before that and after a disconnect, so each method that uses it
 * checks it first. The connection and two bus events all call updateControls and then
 * updateProgress to redraw from the player's state. The timer dialog stores a chosen duration in
 * shared preferences and passes it to the player through seekTo.
 */
package com.dratatia.lorranor;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.audio.PlaybackController;
import app.databinding.FragmentPlaybackControlBinding;
import app.event.SoundScapeChange;
import app.event.SoundScapePlayback;
import app.onboarding.ServiceBoundActivity;
import app.ui.TimerDialog;
import app.util.Maps;

import com.dratatia.lorranor.model.SoundScape;

import java.util.Map;

public class PlaybackControlFragment
    extends NavigationFragment
    implements ServiceConnection, TimerDialog.TimerListener {

    /**
     * Preference key for the last timer duration the user set, in milliseconds.
     */
    private static final String PREF_KEY_TIMER_VALUE = "soundscapes_timer_millis_set_by_user";
    public FragmentPlaybackControlBinding binding;


    public PlaybackController player;
    public TimerDialog timerDialog;

    @Override
    public void onStart() {
        // The service binding and bus registration made here are undone in onStop, so the two methods
        // must stay paired.
        super.onStart();
        // The fragment itself is the ServiceConnection passed to bindService2, so connection
        // callbacks come back to onServiceConnected and onServiceDisconnected here.
        final ServiceBoundActivity activity = (ServiceBoundActivity) requireActivity();
        activity.bindService2(this);
        App.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        final ServiceBoundActivity activity = (ServiceBoundActivity) requireActivity();
        activity.unbindService2(this);
        App.getEventBus().unregister(this);
        // timerDialog is created in onCreateView, so this step expects the view to have been
        // created before the fragment stops.
        timerDialog.dismiss();
        if (timerDialog.isShowing()) {
            timerDialog.cancel();
        }
    }

    @Override
    public void onCancelled() {
        // Logs a cancelled timer with the duration "N/A".
        final Map<String, Object> param = Maps.mapOf(new String[]{
            "Timer Duration", "N/A",
            "Screen Source", "playbar",
            "Action", "cancel"});
        App.logEvent("timer-set", param);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentPlaybackControlBinding.inflate(inflater, container, false);

        binding.playbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayClicked(v);
            }
        });

        binding.timerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTimerClicked(v);
            }
        });

        // Built once per view with zero hours and minutes, and reused on every timer tap.
        timerDialog = new TimerDialog(requireActivity(), this, 0, 0);
        timerDialog.setTitle(R.string.set_time);

        return binding.getRoot();
    }

    @com.squareup.otto.Subscribe
    public void onPlaybackStateChanged(SoundScapeChange e) {
        updateControls();
        updateProgress();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast straight to PlaybackController, so the bound service must return one.
        // The controls are refreshed as soon as it arrives.
        player = (PlaybackController) service;
        updateControls();
        updateProgress();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        player = null;
    }

    @com.squareup.otto.Subscribe
    public void onSoundScapeChanged(SoundScapePlayback event) {
        updateControls();
        updateProgress();
    }

    @Override
    public void onTimeSet(int hours, int minutes) {
        // Converts the picked time to milliseconds. For example, 1 h 30 min gives 3,600,000 +
        // 1,800,000 = 5,400,000 ms, which is logged as "5400" seconds. Only a positive duration is
        // saved and logged.
        final long durationMs = hours * 3600000L + minutes * 60000L;
        if (durationMs > 0) {
            App.getSharedPreferences2().edit().putLong(PREF_KEY_TIMER_VALUE, durationMs).apply();
            final Map<String, Object> param = Maps.mapOf(new String[]{
                "Timer Duration", String.valueOf(durationMs / 1000),
                "Screen Source", "playbar",
                "Action", "set"});
            App.logEvent("timer-set", param);
        }

        // The player receives the duration even when it is zero, and the display is refreshed
        // either way.
        if (player != null) {
            player.seekTo(durationMs);
        }
        updateProgress();
    }

    private void onPlayClicked(View view) {
        togglePlayback();
    }

    private void onTimerClicked(View view) {
        applyTimerSetting();
    }

    /**
     * While playing, the player pauses, and the stop event is logged only when a soundscape is
     * loaded. While not playing, both the start event and resume happen only when a soundscape is
     * loaded. Nothing happens while unbound.
     */
    public final void togglePlayback() {
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            if (player.getSoundScape() != null) {
                final Map<String, Object> params = Maps.mapOfTwo(
                    "Soundscape Name", player.getSoundScape().getTitle(),
                    "Screen Source", "playbar");
                App.logEvent("sound-scape-stopped", params);
            }
            player.pause();
        } else {
            if (player.getSoundScape() != null) {
                final Map<String, Object> params = Maps.mapOfTwo(
                    "Soundscape Name", player.getSoundScape().getTitle(),
                    "Screen Source", "playbar");
                App.logEvent("sound-scape-started", params);
                player.resume();
            }
        }
    }

    public final void applyTimerSetting() {
        // The position is 0 while unbound, and the duration falls back to
        // TimerDialog.DEFAULT_DURATION when none was ever saved.
        final long currentPosition = player != null ? player.getPosition() : 0;
        final long durationMillis = App.getSharedPreferences2().getLong(PREF_KEY_TIMER_VALUE,
            TimerDialog.DEFAULT_DURATION);
        timerDialog.showRemaining(currentPosition, durationMillis);
    }

    /**
     * With no soundscape the play button is disabled and a first-run hint replaces the title. The
     * timer button is enabled only while playing.
     */
    public final void updateControls() {
        if (player == null) {
            return;
        }
        final SoundScape soundScape = player.getSoundScape();
        final boolean isPlaying = player.isPlaying();

        binding.playbackButton.setImageResource(isPlaying ? R.drawable.btn_pause_playbar : R.drawable.btn_play_playbar);
        binding.playbackButton.setEnabled(soundScape != null);
        if (soundScape == null) {
            binding.playbackStatus.setText(R.string.sound_scapes_1st_run_hint);
            binding.soundscapeName.setText("");
        } else {
            final int statusResId = isPlaying ? R.string.playing : R.string.paused;
            binding.playbackStatus.setText(statusResId);
            binding.soundscapeName.setText(soundScape.getTitle());
        }

        binding.timerButton.setEnabled(isPlaying);
    }

    public final void updateProgress() {
        if (player == null) {
            return;
        }

        // The player position is used only while playing; a zero or paused position resets the
        // timer button's text instead of starting it.
        final long positionMillis = player.isPlaying() ? player.getPosition() : 0;
        if (positionMillis > 0) {
            binding.timerButton.startTimer(positionMillis);
        } else {
            binding.timerButton.resetText();
        }
    }

}
