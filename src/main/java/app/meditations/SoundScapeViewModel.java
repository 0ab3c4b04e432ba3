/*
 * Runs playback for one sound file on its detail screen and puts back the scape that was loaded
 * before. startPlayback must come first: it creates the PlaybackController that logs start and
 * stop events and registers for bus events, and later calls use that controller without a null
 * check. bindService attaches the player once and remembers the scape id it sees then. onCleared
 * unregisters and, if the player now holds a different scape, loads the remembered one back.
 */
package app.meditations;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.SoundLibrary;
import com.dratatia.lorranor.architecture.presentation.meditations.SoundFileMetaData;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import app.event.SoundScapeChange;
import app.event.TrackVolumeChange;
import app.util.Maps;

import androidx.core.util.Pair;

public class SoundScapeViewModel extends ViewModel {

	public SoundLibrary soundLibrary;

	public app.audio.PlaybackController playerService;

	public PlaybackController playbackController;

	/**
	 * -1 means no scape has been recorded; bindService fills it in once from the player.
	 */
	public long scapeId = -1;

	public SoundFile currentSoundFile;

	public MutableLiveData<Pair<String, Integer>> titleData = new MutableLiveData<>();

	public MutableLiveData<PlaybackState> stateData = new MutableLiveData<>();

	public SoundScapeViewModel(SoundLibrary soundLibrary) {
		this.soundLibrary = soundLibrary;
	}

	@Override
	public void onCleared() {
		super.onCleared();
		App.getEventBus().unregister(this);
		reloadScape();
	}

	public void togglePlayback() {
		playbackController.togglePlaybackState(stateData);
	}

	public final long scapeIdOf(app.audio.PlaybackController player) {
		return (player == null || player.getSoundScape() == null) ?
		       -1 :
		       player.getSoundScape().getId();
	}

	public LiveData<PlaybackState> getState() {
		return stateData;
	}

	public LiveData<Pair<String, Integer>> getTitle(Context context) {
		// Posts the raw title together with its resource id and leaves the choice between them to
		// the observer; startPlayback must already have set currentSoundFile.
		int titleResId = soundLibrary.getTitleResId(context.getResources(), currentSoundFile.id);
		titleData.postValue(Pair.create(currentSoundFile.title, titleResId));
		return titleData;
	}

	public void startPlayback(SoundFileMetaData metaData, boolean manual, String screenSource) {
		playbackController = new PlaybackController() {
			@Override
			public void onScapeStarted(SoundScape scape) {
				App.logEvent("sound-scape-started", Maps.mapOfTwo("Soundscape Name", scape.getTitle(), "Screen Source", screenSource));
			}

			@Override
			public void onScapeStopped(SoundScape scape) {
				App.logEvent("sound-scape-stopped", Maps.mapOfTwo("Soundscape Name", scape.getTitle(), "Screen Source", screenSource));
			}
		};
		playbackController.init(metaData, stateData);
		playbackController.setAutoPlay(manual);
		currentSoundFile = metaData.getSoundFile();
		App.getEventBus().register(this);
	}

	public boolean hasSound() {
		return playbackController != null && currentSoundFile != null;
	}

	public final boolean hasOtherScape() {
		return playerService != null &&
				playerService.getSoundScape() != null &&
				playerService.getSoundScape().getId() != scapeId;
	}

	public void onPlayingChanged(boolean playing) {
		if (!playing) {
			playbackController.pause();
		}
	}

	public void reloadScape() {
		if (hasOtherScape()) {
			// Restores the scape recorded at bind time, so clearing this view model puts back what
			// the player held before.
			SoundScape scape = soundLibrary.getSoundScape(scapeId);
			playerService.setSoundScape(scape);
		}
	}

	public void bindService(app.audio.PlaybackController player) {
		// Later calls are ignored, so the first player and the scape id captured with it stay
		// fixed.
		if (playerService != null) {
			return;
		}
		playbackController.attachPlayer(player);
		playerService = player;
		if (scapeId == -1) {
			scapeId = scapeIdOf(player);
		}
	}

	@com.squareup.otto.Subscribe
	public void onPlaybackStateChanged(SoundScapeChange change) {
		playbackController.onPlaybackChanged(change, stateData);
	}

	@com.squareup.otto.Subscribe
	public void onProgressChanged(TrackVolumeChange change) {
		playbackController.onProgressUpdate(change, stateData);
	}
}
