/*
 * Plays a guided meditation in fullscreen and shows its title, remaining time, total length and a
 * play button with progress. onCreate reads the sound metadata and colour from the extras that
 * newIntent sets, starts playback through SoundScapeViewModel unless it is recreating with a sound
 * already loaded, paints a gradient background and binds title and playback state to the views.
 * The playback service is bound in onStart and unbound in onStop; on connection it is passed to
 * the view model. isRestored links onCreate and onServiceConnected: it decides whether the service
 * is paused when it first connects.
 */
package com.dratatia.lorranor.architecture.presentation.meditations;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.audio.PlaybackController;
import app.onboarding.ServiceBoundActivity;
import app.databinding.ActivityGuidedMeditationFullscreenBinding;
import androidx.core.util.Pair;
import app.meditations.PlaybackState;
import app.meditations.SoundScapeViewModel;
import app.util.AppUtils;

/**
 * Displays fullscreen for guided meditation activity.
 */
public class GuidedMeditationFullscreenActivity extends ServiceBoundActivity {
    public ActivityGuidedMeditationFullscreenBinding binding;
    public SoundScapeViewModel viewModel;

    /**
     * True after recreation from saved state or a first connect. Then existing playback is kept
     * and the service is not paused on connect.
     */
    public boolean isRestored;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it is null whenever the
     * service is not bound.
     */
    public PlaybackController service;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setFullscreen(this);
        binding = ActivityGuidedMeditationFullscreenBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        binding.closeButton.setOnClickListener(this::onCloseClicked);
        binding.btnPlayback.setOnClickListener(this::onPlayClicked);

        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(SoundScapeViewModel.class);
        isRestored = savedInstanceState != null;
        // The key must match the one newIntent writes.
        SoundFileMetaData sound = getIntent().getParcelableExtra("ARGS_SOUND_DATA");

        // Starts playback on a fresh launch, or on recreation when the view model holds no sound.
        if (!isRestored || !viewModel.hasSound()) {
            viewModel.startPlayback(sound, false, "guided-meditation");
        }

        // Falls back to cyan when the intent carries no colour.
        int bgColor = getIntent().getIntExtra("ARGS_COLOR_INT", Color.CYAN);
        Drawable background = createBackground(bgColor);
        getWindow().getDecorView().setBackground(background);

        viewModel.getTitle(this).observe(this, new Observer<Pair>() {
            @Override
            public void onChanged(Pair title) {
                // second holds a string resource id; any id other than R.string.empty wins,
                // otherwise first is shown as plain text.
                if ((int) title.second != R.string.empty) {
                    binding.textView.setText((int) title.second);
                } else {
                    binding.textView.setText((CharSequence) title.first);
                }
            }
        });

        viewModel.getState().observe(this, new Observer<PlaybackState>() {
            @Override
            public void onChanged(PlaybackState state) {
                // Treated as seconds: 125 becomes "02:05", and 6000 becomes "100:00" because
                // minutes are not capped.
                long total = state.getRemaining();
                long minutes = total / 60;
                long seconds = total % 60;
                binding.timeRemaining.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                // Passes the inverse of isPlaying to the button.
                binding.btnPlayback.setPlayingIcon(!state.isPlaying());

                // A jump from 0 straight to full progress is set directly, without an animation;
                // every other change animates.
                if (binding.btnPlayback.getProgress() == 0 && state.getProgress() == 1f) {
                    binding.btnPlayback.setProgress(state.getProgress());
                } else {
                    binding.btnPlayback.animateProgress(state.getProgress());
                }
            }
        });

        // The duration is in milliseconds: 754000 ms gives 754 s, shown as "12:34".
        long totalTime = TimeUnit.MILLISECONDS.toSeconds(sound.getDuration());
        binding.timeTotal.setText(getString(R.string.meditations_guided_fullscreen_minutes,
            String.format(Locale.US, "%02d:%02d", totalTime / 60, totalTime % 60)));

        App.logDeviceEvent("guided-meditation");
    }

    private void onCloseClicked(View view) {
        closeMeditation();
    }

    private void onPlayClicked(View view) {
        togglePlayback();
    }

    public final void closeMeditation() {
        // Runs before finish, as onBackPressed also calls it, so the view model is reloaded on
        // either way out.
        viewModel.reloadScape();
        finish();
    }

    public final void togglePlayback() {
        viewModel.togglePlayback();
    }

    public final Drawable createBackground(int color) {
        // Both gradient colours derive from one input, the second via adjustSaturation, running
        // top to bottom.
        int color2 = AppUtils.adjustSaturation(color);

        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, color2});
        background.setCornerRadius(0.0f);

        return background;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        viewModel.reloadScape();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unbindService2 in onStop.
        bindService2(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        unbindService2(this);

        // Tells the view model whether this stop is only a configuration change.
        viewModel.onPlayingChanged(isChangingConfigurations());
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service = (PlaybackController) service;

        // Fresh launch: false, so the first connection pauses the service and sets the flag, and
        // later reconnections after onStop and onStart do not pause it. A recreated activity
        // starts with true and never pauses here.
        if (!isRestored) {
            this.service.pause();
            isRestored = true;
        }

        // Runs on every connection, so the view model always holds the current binder.
        viewModel.bindService(this.service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        service = null;
    }

    /**
     * Writes the two extras that onCreate reads.
     */
    public static Intent newIntent(Context context, SoundFileMetaData metaData, int colorInt) {
        Intent intent = new Intent(context, GuidedMeditationFullscreenActivity.class);
        intent.putExtra("ARGS_SOUND_DATA", metaData);
        intent.putExtra("ARGS_COLOR_INT", colorInt);
        return intent;
    }
}
