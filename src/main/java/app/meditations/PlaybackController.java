/*
 * Tracks playback of one sound file for a detail screen and mirrors it into a PlaybackState
 * LiveData. init must run first: it stores the file and sets an initial stopped state, and later
 * updates copy from that state. playById, play, pause and resume drive the attached player, and
 * togglePlaybackState chooses among them. Event handlers keep paused, currentFile, the stop watch
 * and the published state in step. Subclasses supply onScapeStarted and onScapeStopped, which
 * play, playById and resume call.
 */
package app.meditations;

import android.os.Handler;

import androidx.lifecycle.MutableLiveData;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.architecture.presentation.meditations.SoundFileMetaData;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import app.event.SoundScapeChange;
import app.event.TrackVolumeChange;
import app.util.SessionStopWatch;

import java.util.concurrent.TimeUnit;

public abstract class PlaybackController {

	public SoundFileMetaData metaData;

	/**
	 * Set by playById and cleared by onPlaybackChanged once playback stops; it is compared with
	 * metaFile to decide whether this screen's file is the one playing.
	 */
	public SoundFile currentFile;

	public SoundFile metaFile;

	public app.audio.PlaybackController player;

	public SessionStopWatch stopWatch;

	public boolean paused;

	public boolean autoPlay;

	/**
	 * Set when the end-of-track pause is scheduled, so only one delayed pause is queued while
	 * playback nears the end.
	 */
	public boolean fadePending;

	public abstract void onScapeStopped(SoundScape scape);

	public abstract void onScapeStarted(SoundScape scape);

	public void init(SoundFileMetaData metaData, MutableLiveData<PlaybackState> liveData) {
		this.metaData = metaData;
		metaFile = metaData.getSoundFile();
		stopWatch = new SessionStopWatch("Stop watch " + metaFile.id + ", " + metaFile.title);
		// The duration is given in milliseconds and published in seconds, e.g. 90 500 ms becomes
		// 90; setValue makes the state readable at once by later getValue calls.
		liveData.setValue(new PlaybackState(false, 0,
		                             TimeUnit.MILLISECONDS.toSeconds(metaData.getDuration()),
		                             1f));
	}

	public final boolean isCurrentScape(SoundFile forFile) {
		if (player == null) {
			return false;
		}
		SoundScape scape = player.getSoundScape();
		// True only for a one-track scape with id -1 that plays forFile; playById then reuses that
		// scape instead of building a new one.
		return (scape != null &&
				scape.getTracks().size() == 1 &&
				scape.getTracks().get(0).getSoundId() == forFile.id &&
				scape.getId() == -1);
	}

	public void onPlaybackChanged(SoundScapeChange change, MutableLiveData<PlaybackState> liveData) {
		paused = !change.playing;
		if (!change.playing && currentFile != null) {
			currentFile = null;
		}
		updateStopWatch();
		PlaybackState prevState = liveData.getValue();
		if (currentFile != null &&
				currentFile.id == metaFile.id &&
				!paused) {
			liveData.postValue(new PlaybackState(true,
			                             prevState.getPosition(),
			                             prevState.getDuration(),
			                             prevState.getProgress()));
		} else {
			liveData.postValue(new PlaybackState(false,
			                             prevState.getPosition(),
			                             prevState.getDuration(),
			                             prevState.getProgress()));
			if (fadePending) {
				// LiveData delivers only the last of several postValue calls made before the main
				// thread runs, so this reset usually replaces the post just above.
				liveData.postValue(new PlaybackState(false,
				                             0,
				                             prevState.getDuration(),
				                             1f));
			}
		}
	}

	public final void updateStopWatch() {
		if (paused) {
			stopWatch.pauseFor(1_000L);
		} else {
			stopWatch.start();
		}
	}

	public void onProgressUpdate(TrackVolumeChange change, MutableLiveData<PlaybackState> liveData) {
		if (player == null) {
			return;
		}
		if (change.track.getSoundId() == metaFile.id) {
			// Milliseconds are rounded to whole seconds, e.g. 2 499 ms gives 2 and 2 500 ms gives
			// 3.
			long seconds = Math.round(stopWatch.elapsedMillis() / 1_000f);
			liveData.postValue(new PlaybackState(player.isPlaying(),
			                             seconds,
			                             TimeUnit.MILLISECONDS.toSeconds(metaData.getDuration()),
			                             change.volume));
			// change.volume serves as progress here. For example, a duration of 60 000 with volume
			// 0.98 gives 1 200, which is below 1 500, so a pause is scheduled after max(0, 200) =
			// 200.
			long secondsLeft = (long) (metaData.getDuration() -
					metaData.getDuration() *
							change.volume);
			if (secondsLeft < 1_500 && player.isPlaying()) {
				if (!fadePending) {
					fadePending = true;
					// Pauses the player shortly before the track ends
					new Handler().postDelayed(this::pauseAndStopWatch,
					                          Math.max(0, secondsLeft - 1000));
				}
			} else {
				fadePending = false;
			}
		}
	}

	private void pauseAndStopWatch() {
		// This is checked when the delayed task runs, not when it is scheduled; a null player or a
		// false autoPlay at that moment skips the pause.
		if (player != null && autoPlay) {
			player.pause();
			stopWatch.reset();
		}
	}

	public final void resume() {
		// Pauses the player, marks the state paused and reports the current scape as stopped;
		// togglePlaybackState calls it when this file is already playing.
		if (player != null) {
			player.pause();
		}
		paused = true;
		if (player != null && player.getSoundScape() != null) {
			onScapeStopped(player.getSoundScape());
		}
	}

	public void pause() {
		if (player != null) {
			player.pause();
		}
		paused = true;
	}

	public final void play() {
		if (player != null) {
			player.resume();
		}
		paused = false;
		if (player != null && player.getSoundScape() != null) {
			onScapeStarted(player.getSoundScape());
		}
	}

	public final boolean playById(long soundFileId) {
		if (player == null) {
			return false;
		}
		SoundFile file = App.getSoundLibrary().getSoundFile(soundFileId);
		if (file == null) {
			return false;
		}
		SoundScape scape = player.getSoundScape();
		if (!isCurrentScape(file)) {
			scape = new SoundScape();
			scape.setTitle(file.title);
			scape.setColor(file.mainColor);
			scape.addTrack(new SoundScape.Track(soundFileId, 0.5f));
			player.setSoundScape(scape);
		}
		currentFile = file;
		paused = false;
		if (!player.isPlaying()) {
			player.resume();
		}
		onScapeStarted(scape);
		return true;
	}

	public void setAutoPlay(boolean value) {
		// Stores the inverse of value. startPlayback passes manual, so a manual start leaves
		// autoPlay false and the end-of-track pause is skipped.
		autoPlay = !value;
	}

	public void attachPlayer(app.audio.PlaybackController player) {
		this.player = player;
	}

	public void togglePlaybackState(MutableLiveData<PlaybackState> stateData) {
		// When no file is current, or a different one is, metaFile starts through playById;
		// otherwise the call toggles between play and resume.
		if (currentFile == null || currentFile.id != metaFile.id) {
			playById(metaFile.id);
		} else if (paused) {
			play();
		} else {
			resume();
		}
		PlaybackState prevState = stateData.getValue();
		if (currentFile != null &&
				currentFile.id == metaFile.id &&
				!paused) {
			stateData.postValue(new PlaybackState(true,
			                              prevState.getPosition(),
			                              prevState.getDuration(),
			                              prevState.getProgress()));
		} else {
			stateData.postValue(new PlaybackState(false,
			                              prevState.getPosition(),
			                              prevState.getDuration(),
			                              prevState.getProgress()));
		}
	}
}
