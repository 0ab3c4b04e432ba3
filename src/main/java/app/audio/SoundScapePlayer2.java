/*
 * Plays a soundscape as one looping player per track, kept in `trackPlayers`, under a shared
 * master `volume` that fades over one second and a left/right balance stored in preferences.
 * `setSoundScape` fades to silence while playing, then `stopListener` reconciles the players
 * against the new track list, rebuilds the progress notifier and fades back up. `pause` fades out
 * and then pauses every player, while `resume` starts them at the start of a fade-in.
 * `PauseTimer`, driven by `seekTo`, calls `pause` after a delay, and `getPosition` reports the
 * time left. Changes are posted on the event bus, and `PlaybackControlImpl` swaps in single-track
 * scapes and restores the earlier one on stop.
 */
package app.audio;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import app.event.ErrorEvent;
import app.event.SoundScapeChange;
import app.event.SoundScapePlayback;
import com.squareup.otto.Bus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class SoundScapePlayer2 extends Binder implements PlaybackController {

  /**
   * Three fade-completion listeners, each handed to `animateVolume` for exactly one fade; they
   * read the player's state through its static accessors.
   */
  public Animator.AnimatorListener
      stopListener =
      new AnimatorListenerAdapter() {
        // Runs after a fade to zero: it rebuilds the track players for the new scape, then fades
        // back up to full volume if playback is still on.
        @Override public void onAnimationEnd(Animator animation) {
          stopPlayback();
          updateLooper();
          // The flag is checked again here because `pause` may have run while the fade to zero was
          // in progress.
          if (playingOf(SoundScapePlayer2.this)) {
            fadeVolume(SoundScapePlayer2.this, 1f, null);
          }
        }
      },
      fadeOutListener =
          new AnimatorListenerAdapter() {
            // Pausing only after the fade reaches zero lets the audio die away instead of cutting
            // off.
            @Override public void onAnimationEnd(Animator animation) {
              for (final PlayerControl tp : getTrackPlayers(SoundScapePlayer2.this).values()) {
                if (tp.isPlaying()) {
                  tp.pause();
                }
              }
            }
          },
      fadeInListener =
          new AnimatorListenerAdapter() {
            // Players start at the beginning of the fade, from the current master volume, so they
            // become audible as the volume rises.
            @Override public void onAnimationStart(Animator animation) {
              for (final PlayerControl tp : getTrackPlayers(SoundScapePlayer2.this).values()) {
                if (!tp.isPlaying()) {
                  tp.start();
                }
              }
            }
          };

  public SoundScape soundScape = null;
  public boolean playing = false;
  /**
   * Holds one player per track of the current scape and is reconciled by `stopPlayback`; tracks
   * that failed to build have no entry.
   */
  public Map<SoundScape.Track, PlayerControl> trackPlayers = new HashMap<>();
  public SoundScapePlayer controls;
  public AssetManager assets;
  /**
   * At least one side is always 1 after `computeGains`, so balance only ever attenuates.
   */
  public float leftGain = 1f, rightGain = 1f;
  public SharedPreferences prefs;
  /**
   * Non-null only for a single-track scape with a negative id whose track built without error; see
   * `updateLooper`.
   */
  public ProgressNotifier looper;
  public Bus eventBus;
  public final AudioManager audioManager;

  public AudioAttributes audioAttributes;

  public SoundScapePlayer2(Context context, Bus eventBus, SharedPreferences prefs) {
    this.eventBus = eventBus;
    this.prefs = prefs;
    assets = context.getAssets();

    audioManager = ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE));

    // With the default 0.5 both gains come out as 1.
    float balance = App.getSharedPreferences2().getFloat("sound_balance", 0.5f);
    computeGains(balance);

    audioAttributes = new AudioAttributes.Builder().setFlags(2).build();
  }

  /**
   * Master fade level in [0..1], multiplied into every track's volume. It starts at 0, so the
   * first `resume` fades in from silence.
   */
  public float volume = 0f;
  public Animator volumeAnimator;

  // Splits the balance into left/right gains, scaled so the louder side is at full gain.
  public final void computeGains(float balance) {
    // Example: balance 0.25 gives 0.75 and 0.25, and max 0.75 scales these to 1 and about 0.333.
    // The two sides sum to 1, so max is at least 0.5 and the division never hits zero.
    leftGain = 1f - balance;
    rightGain = balance;
    float max = Math.max(leftGain, rightGain);
    float factoredGain = 1f / max;
    leftGain *= factoredGain;
    rightGain *= factoredGain;
  }

  /**
   * Despite its name, this sets the left/right balance. 0 silences the right side and 1 the left.
   */
  @Override public void setVolume(float balance) {
    if (balance < 0f || balance > 1f) throw new IllegalArgumentException(
        "Balance value should be in range [0..1]");
    prefs.edit().putFloat("sound_balance", balance).apply();
    computeGains(balance);
    // Reapplies volumes to the existing players with the new gains; it does not start anything.
    startPlayback();
  }

  /**
   * On each animation frame it stores the fade level and pushes recomputed volumes to every
   * player, which is what makes a fade audible.
   */
  public ValueAnimator.AnimatorUpdateListener volumeListener = new ValueAnimator.AnimatorUpdateListener() {
    @Override public void onAnimationUpdate(ValueAnimator animation) {
      float v = (float) animation.getAnimatedValue();
      volume = v;
      startPlayback();
    }
  };

  /**
   * Static bridge that lets the anonymous `PlayerSource` in `createTrackPlayer` reach
   * `configurePlayer`.
   */
  public static MediaPlayer prepareFor(SoundScapePlayer2 player, SoundFile soundFile, float trackVolume,
      MediaPlayer mp)
      throws IOException {
    return player.configurePlayer(soundFile, trackVolume, mp);
  }

  /**
   * Posts message 0 to itself and calls the outer `pause` when the message arrives. `until` is the
   * deadline on the `elapsedRealtime` clock.
   */
  public class PauseTimer extends Handler {

    public long until;

    public PauseTimer() { }

    public void reset() {
      this.until = 0;
      removeMessages(0);
    }

    /**
     * Clamped at 0. For example, `until` 10,000 with now 12,000 gives 0, as does any time after
     * `reset` sets `until` to 0.
     */
    public long remainingTime() {
      final long sRealTimeMillis = SystemClock.elapsedRealtime();
      final long delta = until - sRealTimeMillis;
      if (delta <= 0L) {
        return 0;
      } else {
        return delta;
      }
    }

    /**
     * Any earlier pending pause is replaced. A zero or negative delay still sets `until` but posts
     * nothing, so no pause follows.
     */
    public void schedule(long pauseDelay) {
      removeMessages(0);
      until = SystemClock.elapsedRealtime() + pauseDelay;
      if (pauseDelay > 0L) {
        sendEmptyMessageDelayed(0, pauseDelay);
      }
    }

    @Override public void handleMessage(Message msg) {
      pause();
    }
  }

  public PauseTimer timer = new PauseTimer();

  /**
   * Cancels any running fade and starts the new one from the current `this.volume`, so an
   * interrupted fade carries on from where it stopped rather than jumping.
   */
  public final void animateVolume(float volume, Animator.AnimatorListener listener) {
    if (volumeAnimator != null && volumeAnimator.isRunning()) {
      volumeAnimator.cancel();
    }
    ValueAnimator a = ValueAnimator.ofFloat(this.volume, volume);
    a.setDuration(1000);
    a.addUpdateListener(volumeListener);
    if (listener != null) {
      a.addListener(listener);
    }
    a.start();
    volumeAnimator = a;
  }

  @Override public SoundScape getSoundScape() {
    return soundScape;
  }

  /**
   * Returns the stored balance, not the master fade level.
   */
  @Override public float getVolume() {
    return prefs.getFloat("sound_balance", 0.5f);
  }

  @Override public boolean isPlaying() {
    return playing;
  }

  @Override public void pause() {
    if (!playing) return;
    // The flag is cleared before the fade so that `stopListener` and `onPrepared` callbacks see
    // playback as stopped.
    playing = false;
    animateVolume(0f, fadeOutListener);
    if (looper != null) {
      looper.stopNotifying();
    }
    timer.reset();
    eventBus.post(new SoundScapeChange(soundScape, playing));
  }

  /**
   * Passing null releases every player and clears the scape without a fade when stopped. The event
   * carries the current playing flag.
   */
  @Override public void setSoundScape(SoundScape soundScape) {
    this.soundScape = soundScape;
    this.timer.reset();
    if (looper != null) {
      looper.stopNotifying();
    }
    eventBus.post(new SoundScapePlayback(soundScape, playing));
    if (playing) {
      // While playing, the track swap is deferred to `stopListener` so the old tracks fade out
      // first.
      animateVolume(0f, stopListener);
    } else {
      stopPlayback();
      updateLooper();
    }
  }

  @Override public void resume() {
    if (!playing && soundScape != null) {
      playing = true;
      animateVolume(1f, fadeInListener);

      // If the music stream is at 3 or below, it is set to the same level with `FLAG_SHOW_UI`,
      // which shows the system volume panel without changing the level.
      if (audioManager != null) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (volume <= 3) {
          audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
              AudioManager.FLAG_SHOW_UI);
        }
      }

      if (looper != null) {
        looper.startNotifying();
      }
      eventBus.post(new SoundScapeChange(soundScape, playing));
    }
  }

  @Override public long loadSoundFile(SoundFile soundFile) throws IOException {
    final String asset = soundFile.file;
    final MediaMetadataRetriever mmr = new MediaMetadataRetriever();
    try {
      if (soundFile.fileLocation == SoundFile.FileLocation.DOWNLOADED) {
        mmr.setDataSource(App.getDownloadManager().getDownloadPath() + "/" + soundFile.file);
      } else {
        String assetPath = String.format(Locale.US, "sounds/%s.m4a", asset);
        AssetFileDescriptor afd = this.assets.openFd(assetPath);
        mmr.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
        afd.close();
      }
      String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
      return Long.parseLong(duration);
    } finally {
      mmr.release();
    }
  }

  /**
   * Despite its name, this only reapplies volume, as track volume × master × gain per side.
   * Example: track 0.8, master 0.5 and gains 1 and 0.333 give 0.4 left and about 0.133 right.
   */
  @Override public void startPlayback() {
    for (Map.Entry<SoundScape.Track, PlayerControl> e : trackPlayers.entrySet()) {
      SoundScape.Track cfg = e.getKey();
      float trackVolume = cfg.getVolume() * volume;
      float leftVolume = trackVolume * leftGain;
      float rightVolume = trackVolume * rightGain;
      e.getValue().setVolume(leftVolume, rightVolume);
    }
  }

  /**
   * A null sound file returns the player untouched, with no data source. The initial volume uses
   * the same formula as `startPlayback`, so a player created mid-fade matches the others.
   */
  public final MediaPlayer configurePlayer(final SoundFile soundFile, float trackVolume,
      MediaPlayer mp) throws IOException {

    if (soundFile == null) {
      return mp;
    }

    if (soundFile.fileLocation == SoundFile.FileLocation.DOWNLOADED) {
      mp.setDataSource("file://" + App.getDownloadManager().getDownloadPath() + "/" + soundFile.file);
    } else {
      String assetPath = String.format(Locale.US, "sounds/%s.m4a", soundFile.file);
      AssetFileDescriptor afd = this.assets.openFd(assetPath);
      mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
      afd.close();
    }

    float leftVolume = trackVolume * leftGain * volume;
    float rightVolume = trackVolume * rightGain * volume;
    mp.setVolume(leftVolume, rightVolume);
    mp.setAudioAttributes(audioAttributes);
    return mp;
  }

  /**
   * The track's sound id is resolved once and shared by both player factories. If configuration
   * fails, the new `MediaPlayer` is released before rethrowing, so no native player is left
   * behind.
   */
  public PlayerControl createTrackPlayer(final SoundScape.Track track,
      MediaPlayer.OnPreparedListener listener)
      throws IOException {
    SoundFile soundFile = App.getSoundLibrary().getSoundFile(track.getSoundId());
    GaplessMediaPlayer gaplessMediaPlayer =
        new GaplessMediaPlayer(new GaplessMediaPlayer.PlayerSource() {
          @Override public MediaPlayer createCurrentPlayer() throws IOException {
            MediaPlayer mp = new MediaPlayer();
            // Only the current player gets the prepared listener; the next player is built without
            // one.
            mp.setOnPreparedListener(listener);
            try {
              return prepareFor(SoundScapePlayer2.this, soundFile, track.getVolume(), mp);
            } catch (IOException | RuntimeException e) {
              mp.release();
              throw e;
            }
          }

          @Override public MediaPlayer createNextPlayer() throws IOException {
            MediaPlayer mp = new MediaPlayer();
            try {
              return prepareFor(SoundScapePlayer2.this, soundFile, track.getVolume(), mp);
            } catch (IOException | RuntimeException e) {
              mp.release();
              throw e;
            }
          }
        }) {
        };
    gaplessMediaPlayer.prepareCurrentAsync();
    return gaplessMediaPlayer;
  }

  /**
   * Despite its name, this reconciles `trackPlayers` with the scape's tracks. Players whose track
   * has left the scape are stopped, released and removed, and new tracks get fresh players. Tracks
   * present in both scapes keep their running player.
   */
  @Override public void stopPlayback() {
    if (soundScape == null) {
      releaseTracks();
      return;
    }
    // remove tracks
    Iterator<Map.Entry<SoundScape.Track, PlayerControl>> iterator =
        trackPlayers.entrySet().iterator();
    while (iterator.hasNext()) {
      Map.Entry<SoundScape.Track, PlayerControl> e = iterator.next();
      if (!soundScape.getTracks().contains(e.getKey())) {
        PlayerControl trackPlayer = e.getValue();
        trackPlayer.stop();
        trackPlayer.release();
        iterator.remove();
      }
    }
    // add tracks
    for (SoundScape.Track tr : soundScape.getTracks()) {
      if (!trackPlayers.containsKey(tr)) {
        try {
          PlayerControl mp =
              createTrackPlayer(tr, new MediaPlayer.OnPreparedListener() {
                @Override public void onPrepared(MediaPlayer mp) {
                  // The listener is cleared so that a later prepare does not auto-start. If
                  // playback is off, the player stays idle until `fadeInListener` starts it.
                  mp.setOnPreparedListener(null);
                  if (playingOf(SoundScapePlayer2.this)) {
                    mp.start();
                  }
                }
              });
          trackPlayers.put(tr, mp);
        } catch (Exception e) {
          Log.e("SoundScapePlayer", "updateTracks: failed for track, " + tr, e);
          App.getCrashService().logException(e);
          tr.setError(true);
          eventBus.post(new ErrorEvent(e));
        }
      }
    }
  }

  /**
   * Returns the live map, so callers see and affect the player's own state.
   */
  public static Map<SoundScape.Track, PlayerControl> getTrackPlayers(SoundScapePlayer2 player) {
    return player.trackPlayers;
  }

  /**
   * Clears `soundScape` too, so after this the player has nothing to resume.
   */
  public void releaseTracks() {
    this.timer.reset();
    for (PlayerControl mediaPlayer : trackPlayers.values()) {
      mediaPlayer.release();
    }
    trackPlayers.clear();
    soundScape = null;
  }

  public void updateLooper() {
    if (looper != null) {
      looper.stopNotifying();
      looper = null;
    }
    if (soundScape == null) {
      return;
    }
    // Progress is tracked only for a negative-id scape with exactly one track. The error check
    // skips a track whose player failed to build and so has no map entry.
    if (soundScape.getId() < 0 && soundScape.getTracks().size() == 1) {
      SoundScape.Track track = soundScape.getTracks().get(0);
      if (track.isError()) {
        return;
      }
      looper = new ProgressNotifier(track, trackPlayers.get(track), eventBus);
      if (playing) {
        looper.startNotifying();
      }
    }
  }

  public static boolean playingOf(SoundScapePlayer2 player) { return player.playing; }

  public static void setCurrentVolume(SoundScapePlayer2 player, float v) { player.volume = v; }

  public static void fadeVolume(SoundScapePlayer2 player, float volume, Animator.AnimatorListener listener) {
    player.animateVolume(volume, listener);
  }

  /**
   * Created lazily once and then reused, so the restore state in `PlaybackControlImpl` persists
   * across calls.
   */
  @Override public SoundScapePlayer getPlayer() {
    if (controls == null) {
      controls = new PlaybackControlImpl();
    }
    return controls;
  }

  /**
   * Milliseconds until the scheduled auto-pause, or 0 when none is pending.
   */
  @Override public long getPosition() {
    return timer.remainingTime();
  }

  /**
   * A positive offset schedules a pause that many milliseconds from now; zero or a negative value
   * cancels any pending one.
   */
  @Override public void seekTo(long offset) {
    if (offset > 0) {
      timer.schedule(offset);
    } else {
      timer.reset();
    }
  }

  /**
   * `play` swaps in a one-track scape and remembers the scape it replaced, so that `stop` can
   * pause and bring that scape back.
   */
  public class PlaybackControlImpl implements SoundScapePlayer {
    public boolean restoreFlag;

    public SoundScape savedScape;

    @Override public void setVolume(float balance) {
      SoundScapePlayer2.this.setVolume(balance);
    }

    @Override public SoundScape getSoundScape() {
      return SoundScapePlayer2.this.getSoundScape();
    }

    @Override public float getVolume() {
      return SoundScapePlayer2.this.getVolume();
    }

    @Override public void play(SoundScape.Track track) {
      SoundScape soundScape = new SoundScape();
      soundScape.addTrack(track);
      switchScape(soundScape);
    }

    public void switchScape(SoundScape scape) {
      SoundScape soundScape = SoundScapePlayer2.this.getSoundScape();
      // The scape is saved only on the first swap. Later swaps keep the original, and a current
      // scape with id -1 is not saved.
      if (!restoreFlag && (soundScape == null || soundScape.getId() != -1)) {
        restoreFlag = true;
        savedScape = soundScape;
      }
      SoundScapePlayer2.this.setSoundScape(scape);
    }

    @Override public void reset() {
      SoundScapePlayer2.this.resume();
    }

    @Override public void stop() {
      SoundScapePlayer2.this.pause();
      if (restoreFlag) {
        restoreFlag = false;
        // The saved scape may be null, in which case `setSoundScape` releases all players.
        SoundScapePlayer2.this.setSoundScape(savedScape);
        savedScape = null;
      }
    }
  }
}
