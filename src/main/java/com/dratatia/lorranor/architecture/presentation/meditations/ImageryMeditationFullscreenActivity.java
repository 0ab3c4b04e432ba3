/*
 * Plays an imagery meditation: the sound runs through SoundScapeViewModel while a muted, looping
 * background video fills the screen. Playback state drives both the video and the controls: when
 * playing, the video starts and the controls fade out after two seconds; when paused, the video
 * pauses and they fade back in. Tapping the overlay shows the controls again and hides them three
 * seconds later. The video position is saved in onSaveInstanceState and used as the seek point
 * after recreation. Service binding and the isRestored handling follow the same order as the
 * guided meditation screen.
 */
package com.dratatia.lorranor.architecture.presentation.meditations;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;

import java.util.Locale;

import app.audio.PlaybackController;
import app.onboarding.ServiceBoundActivity;
import app.databinding.ActivityImageryMeditationFullscreenBinding;
import androidx.core.util.Pair;
import app.meditations.PlaybackState;
import app.meditations.SoundScapeViewModel;
import app.util.AppUtils;

/**
 * Displays fullscreen video imagery.
 */
public class ImageryMeditationFullscreenActivity extends ServiceBoundActivity {
    public ActivityImageryMeditationFullscreenBinding binding;
    public SoundScapeViewModel viewModel;

    /**
     * Same role as in the guided meditation screen: it decides whether the service is paused on
     * its first connection.
     */
    public boolean isRestored;
    public PlaybackController service;
    /**
     * Faded together; it includes interactionOverlay itself, which still receives taps at alpha 0,
     * so tapping keeps working once the controls are hidden.
     */
    public View[] fadeViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.setFullscreen(this);
        binding = ActivityImageryMeditationFullscreenBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());
        fadeViews = new View[]{
            binding.closeButton,
            binding.header,
            binding.btnPlayback,
            binding.timeRemaining,
            binding.interactionOverlay
        };

        // Routes through closeMeditation, which does nothing while the close button is fully faded
        // out.
        binding.closeButton.setOnClickListener(this::onVideoClicked);
        binding.btnPlayback.setOnClickListener(this::onPlayClicked);

        viewModel = ViewModelProviders.of(this, App.getViewModelFactory()).get(SoundScapeViewModel.class);
        isRestored = savedInstanceState != null;
        // The key must match the one newIntent writes.
        SoundFileMetaData sound = getIntent().getParcelableExtra("ARGS_SOUND_DATA");

        if (!isRestored || !viewModel.hasSound()) {
            // Starts playback on a fresh launch, or on recreation when the view model holds no
            // sound.
            viewModel.startPlayback(sound, true, "imagery");
        }

        Uri videoUri = getIntent().getParcelableExtra("ARGS_VIDEO_PATH");

        if (videoUri == null) {
            // fall back to the default video
            videoUri = getResourceUri(this, R.raw.meditation_video_rain);
        }

        viewModel.getTitle(this).observe(this, new Observer<Pair>() {
            @Override
            public void onChanged(Pair title) {
                // second holds a string resource id; any id other than R.string.empty wins,
                // otherwise first is shown as plain text.
                if ((int) title.second != R.string.empty) {
                    binding.header.setText((int) title.second);
                } else {
                    binding.header.setText((CharSequence) title.first);
                }
            }
        });

        viewModel.getState().observe(this, new Observer<PlaybackState>() {
            @Override
            public void onChanged(PlaybackState state) {
                // Treated as seconds: 125 becomes "02:05".
                long total = state.getRemaining();
                long minutes = total / 60;
                long seconds = total % 60;
                binding.timeRemaining.setText(String.format(Locale.US, "%02d:%02d", minutes, seconds));
                binding.btnPlayback.setPlayingIcon(!state.isPlaying());

                if (state.isPlaying()) {
                    // The check keeps repeated playing states from restarting the video or the
                    // fade animation.
                    if (!binding.videoView.isPlaying()) {
                        binding.videoView.start();

                        for (View child : fadeViews) {
                            // Controls stay visible for 2000 ms, then fade out over 1000 ms.
                            child.animate().alpha(0f).setStartDelay(2000).setDuration(1000).start();
                        }
                    }
                } else {
                    binding.videoView.pause();

                    for (View child : fadeViews) {
                        // Controls reappear at once, over 500 ms.
                        child.animate().alpha(1f).setStartDelay(0).setDuration(500).start();
                    }
                }
            }
        });

        binding.interactionOverlay.setOnClickListener(this::onFadeClicked);
        // Sets full progress without animating before any state arrives.
        binding.btnPlayback.setProgress(1f);

        // -1 means no saved position.
        int seekPoint = -1;

        if (savedInstanceState != null) {
            // restore previous state
            seekPoint = savedInstanceState.getInt("BUNDLE_SEEK_POINT", -1);
        }

        // The video view requests no audio focus.
        binding.videoView.setAudioFocusRequest(AudioManager.AUDIOFOCUS_NONE);

        // An effectively final copy is needed for use inside the anonymous listener.
        final int capturedSeekPoint = seekPoint;
        binding.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Muted and looping, so the video only adds visuals behind the meditation sound.
                mp.setVolume(0f, 0f);
                mp.setLooping(true);
                // Resumes at the saved position, otherwise at 1 ms; a saved position of 0 also
                // goes to 1.
                binding.videoView.seekTo(capturedSeekPoint > 0 ? capturedSeekPoint : 1);

                View parent = (View) binding.videoView.getParent();

                final float fw = parent.getWidth();
                final float fh = parent.getHeight();
                final float ww = mp.getVideoWidth();
                final float hh = mp.getVideoHeight();

                final float wRatio = ww / hh;
                final float hRatio = 1.0f / wRatio;

                float sw;
                float sh;

                // Scales so the video covers the parent: a 1920x1080 video in a 1080x1920 parent
                // gives height 1920 and width 1920 × 1.778 + 2 ≈ 3415; a 1280x720 video in a
                // 1920x1080 parent gives width 1920 and height 1920 × 0.5625 + 2 = 1082.
                if (wRatio > (fw / fh)) {
                    // video is wider than the parent, so keep the parent's height
                    sh = fh;
                    sw = sh * Math.max(hRatio, wRatio) + 2;
                } else {
                    sw = fw;
                    sh = sw * hRatio + 2;
                }

                // The computed size is written back through setLayoutParams, which triggers a new
                // layout of the video view.
                ViewGroup.LayoutParams params = binding.videoView.getLayoutParams();
                params.height = (int) sh;
                params.width = (int) sw;
                binding.videoView.setLayoutParams(params);
                binding.videoView.invalidate();

                // slowly hide overlay
                binding.videoLoadingOverlay.animate()
                    .setDuration(1500)
                    .alpha(0f)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Skips hiding the overlay when the animation ends after finish has
                            // been called.
                            if (!isFinishing()) {
                                binding.videoLoadingOverlay.setVisibility(View.GONE);
                            }
                        }
                    })
                    .start();
            }
        });
        // Set after the prepared listener, so the listener is in place when the video becomes
        // ready.
        binding.videoView.setVideoURI(videoUri);

        App.logDeviceEvent("imagery");
    }

    private void onVideoClicked(View view) {
        closeMeditation();
    }

    private void onPlayClicked(View view) {
        togglePlayback();
    }

    /**
     * Waits 3000 ms, then fades with the animator's default duration.
     */
    public static void fadeOutView(View view) {
        view.animate().alpha(0f).setStartDelay(3000).start();
    }

    private void onFadeClicked(View view) {
        // Each control fades in immediately and, once visible, schedules its own fade-out.
        for (final View child : fadeViews) {
            child.animate().alpha(1f).setStartDelay(0).withEndAction(new Runnable() {
                @Override
                public void run() {
                    fadeOutView(child);
                }
            }).start();
        }
    }

    @Override
    public void finish() {
        // Overriding finish pauses the video on every finish path, not only on close.
        binding.videoView.pause();
        super.finish();
    }

    public final void closeMeditation() {
        // A tap is ignored only while the button is fully transparent; during a fade, any alpha
        // above 0 still closes.
        if (binding.closeButton.getAlpha() > 0) {
            viewModel.reloadScape();
            finish();
        }
    }

    public final void togglePlayback() {
        viewModel.togglePlayback();
    }

    public static Uri getResourceUri(Context context, int resourceId) {
        // Builds an android.resource URI from the package name and the raw resource id.
        return Uri.parse("android.resource://" + context.getPackageName() + "/" + resourceId);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        viewModel.reloadScape();
    }

    @Override
    public void onStart() {
        super.onStart();
        bindService2(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with bindService2 in onStart.
        unbindService2(this);

        // Tells the view model whether this stop is only a configuration change.
        viewModel.onPlayingChanged(isChangingConfigurations());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // save playback position so the video can resume at the same point
        outState.putInt("BUNDLE_SEEK_POINT", binding.videoView.getCurrentPosition());
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.service = (PlaybackController) service;

        // Pauses only on the first connection of a fresh launch; recreated activities and later
        // reconnections skip this.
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
     * videoPath may be null, in which case onCreate falls back to the default rain video.
     */
    public static Intent newIntent(Context context, SoundFileMetaData metaData, Uri videoPath) {
        final Intent intent = new Intent(context, ImageryMeditationFullscreenActivity.class);
        intent.putExtra("ARGS_SOUND_DATA", metaData);
        intent.putExtra("ARGS_VIDEO_PATH", videoPath);
        return intent;
    }
}
