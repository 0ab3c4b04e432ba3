/*
 * Loads the guided meditation and imagery lists for the tabs screen and exposes each one as
 * LiveData. load is called with a connected player. For each list it runs CategorySoundsUseCase on
 * the pooled runner over the library's sound files for one category, reading each file's duration
 * through the player. Results come back as file and duration pairs, are turned into metadata, and
 * are posted to the matching MutableValue.
 */
package app.meditations;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.executor.PooledRunner;
import app.livedata.MutableValue;
import app.tasks.BackgroundTask;
import app.tasks.CategorySoundsUseCase;

import com.dratatia.lorranor.SoundLibrary;
import com.dratatia.lorranor.architecture.presentation.meditations.SoundFileMetaData;
import com.dratatia.lorranor.model.SoundCategory;
import com.dratatia.lorranor.model.SoundFile;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pair;

public class MeditationsViewModel extends ViewModel {

	public final SoundLibrary soundLibrary;

	public MutableValue<MeditationList> meditationsData = new MutableValue<>();

	public MutableValue<ImageryList> imageryData = new MutableValue<>();

	public MeditationsViewModel(SoundLibrary soundLibrary) {
		this.soundLibrary = soundLibrary;
	}

	public LiveData<MeditationList> getMeditations() {
		return meditationsData;
	}

	public LiveData<ImageryList> getImagery() {
		return imageryData;
	}

	public void load(final app.audio.PlaybackController player) {
		meditationsData.load(x -> onMeditationsSource(player, x), true);
		imageryData.load(x -> onImagerySource(player, x), true);
	}

	private void onMeditationsSource(app.audio.PlaybackController player,
	                                 MutableValue<MeditationList> data) {
		loadMeditations(player);
	}

	private void onImagerySource(app.audio.PlaybackController player,
	                             MutableValue<ImageryList> data) {
		loadImagery(player);
	}

	public final List<SoundFileMetaData> toMetaData(List<Pair<SoundFile, Long>> pairs) {
		List<SoundFileMetaData> metaItems = new ArrayList<>();
		for (Pair<SoundFile, Long> pair : pairs) {
			// Pairs that lack either the file or the duration are dropped, so the result can be
			// shorter than the input.
			if (pair.first != null && pair.second != null) {
				metaItems.add(new SoundFileMetaData(pair.first, pair.second));
			}
		}
		return metaItems;
	}

	private void postMeditations(List<Pair<SoundFile, Long>> pairs) {
		List<SoundFileMetaData> metaItems = toMetaData(pairs);
		// postValue can be called from any thread, so the use-case callback can publish without
		// switching to the main thread.
		meditationsData.postValue(new MeditationList(metaItems));
	}

	private void postImagery(List<Pair<SoundFile, Long>> pairs) {
		List<SoundFileMetaData> metaItems = toMetaData(pairs);
		imageryData.postValue(new ImageryList(metaItems));
	}

	public final void loadCategory(final app.audio.PlaybackController player,
	                          SoundCategory category,
	                          CategorySoundsUseCase.Callback2 callback) {
		final List<SoundFile> sampleFiles = soundLibrary.getSoundFiles();
		// Each file's duration is read through the player; a failed read counts as 0 ms and does
		// not stop the task.
		CategorySoundsUseCase.Metric metric = file -> readDuration(player, file);
		final BackgroundTask task = new CategorySoundsUseCase(
				PooledRunner.getInstance(), metric, callback);
		task.setInput(CategorySoundsUseCase.Params.of(category, sampleFiles));
		task.execute();
	}

	public final void loadMeditations(final app.audio.PlaybackController player) {
		// The category is looked up by this exact title string; the raw List cast passes the
		// callback's result on to postMeditations.
		loadCategory(player, soundLibrary.findCategoryByTitle("Meditation"),
		             pairs -> postMeditations((List) pairs));
	}

	public final void loadImagery(final app.audio.PlaybackController player) {
		loadCategory(player, soundLibrary.findCategoryByTitle("Imagery"),
		             pairs -> postImagery((List) pairs));
	}

	public static long readDuration(app.audio.PlaybackController player,
	                                 SoundFile file) {
		// 0 is both the starting value and the result when loadSoundFile throws; the exception is
		// logged with the tag MeditationsViewModel.
		long durationMillis = 0;
		try {
			durationMillis = player.loadSoundFile(file);
		} catch (Exception e) {
			Log.e("MeditationsViewModel",
			      "Failed to read sound file duration",
			      e);
		}
		return durationMillis;
	}
}
