/*
 * Holds the download state of four sound categories, one MutableValue field each, and starts
 * downloads for them. start stores the arguments, polls the download manager every two seconds and
 * loads each category. Every load runs a background SessionSoundCleanupTask whose callback posts a
 * new CategoryState. downloadCategory marks a category DOWNLOADING and hands its sounds to
 * SoundFilterUseCase, which either starts DownloadService or triggers reload. Download-complete
 * and download-failed events from the app event bus, received between construction and onCleared,
 * also reload every category, and getAllStates merges the four states into one Boolean for the
 * download-all button.
 */
package app.sounds.ui;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.ViewModel;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.DownloadService;
import com.dratatia.lorranor.SoundLibrary;
import com.dratatia.lorranor.model.SoundCategory;

import app.event.DownloadFailedEvent;
import app.event.TimestampEvent;

import app.executor.PooledRunner;

import app.repository.BillingRepository;

import app.repository2.PendingStore;
import app.repository2.SoundLibrary2;

import app.storage.SoundDatabase;

import app.tasks.BackgroundTask;
import app.tasks.SessionSoundCleanupTask;
import app.tasks.SoundFilterUseCase;

import app.livedata.MutableValue;

import app.lorranor.MediaInfo;
import com.dratatia.lorranor.model.SoundFile;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadsViewModel extends ViewModel {
    private final SoundLibrary library;
    private final SoundDatabase downloadStore;
    private final PendingStore downloadRepository;
    private DownloadArgs args;
    /**
     * Set by start and cancelled in onCleared, so polling stops together with the view model.
     */
    private Timer timer;

    public DownloadsViewModel(SoundLibrary library, SoundDatabase downloadStore, PendingStore downloadRepository) {
        this.library = library;
        this.downloadStore = downloadStore;
        this.downloadRepository = downloadRepository;

        // Pairs with the unregister in onCleared; without registration the subscriber methods
        // below receive no events.
        App.getEventBus().register(this);
    }

    /**
     * Each field holds the current state of one category, and getStateFor picks among them by
     * number.
     */
    private MutableValue<CategoryState> therapeuticState = new MutableValue<>();
    private MutableValue<CategoryState> environmentState = new MutableValue<>();
    private MutableValue<CategoryState> musicState = new MutableValue<>();
    private MutableValue<CategoryState> meditationState = new MutableValue<>();

    /**
     * Must run before any category refresh, because refreshCategory reads args.getSounds().
     */
    public void start(DownloadArgs args) {
        this.args = args;

        Timer _timer = new Timer();

        // The TimerTask runs on the Timer's own background thread. The first poll comes after 150
        // ms, then one every 2000 ms until onCleared cancels the timer.
        _timer.schedule(new TimerTask() {
            public void run() {
                App.getDownloadManager().poll();
            }
        }, 150, 2000);

        timer = _timer;

        // Each loader lambda ignores its argument and refreshes its own category with a fixed
        // number: therapeutic 2, environment 4, music 1, meditation 3.
        therapeuticState.loadIfNeeded((input) -> reloadTherapeutic(input));
        environmentState.loadIfNeeded((input) -> reloadEnvironment(input));
        musicState.loadIfNeeded((input) -> reloadMusic(input));
        meditationState.loadIfNeeded((input) -> reloadMeditation(input));
    }

    /**
     * All four change handlers ignore the new state and recompute availability from the four
     * fields.
     */
    private void onTherapeuticChanged(MediatorLiveData liveData, CategoryState state) {
        updateAvailability(liveData);
    }

    private void onEnvironmentChanged(MediatorLiveData liveData, CategoryState state) {
        updateAvailability(liveData);
    }

    private void onMusicChanged(MediatorLiveData liveData, CategoryState state) {
        updateAvailability(liveData);
    }

    private void onMeditationChanged(MediatorLiveData liveData, CategoryState state) {
        updateAvailability(liveData);
    }

    /**
     * Posts true when at least one category is DOWNLOADABLE and false otherwise. For example,
     * DOWNLOADED, DOWNLOADING, DOWNLOADABLE and CLEANUP give true, while all DOWNLOADED or CLEANUP
     * give false. postValue delivers on the main thread, after this returns.
     */
    private void updateAvailability(MediatorLiveData liveData) {
        if(isAvailable(therapeuticState.getValue()) ||
                isAvailable(environmentState.getValue()) ||
                isAvailable(musicState.getValue()) ||
                isAvailable(meditationState.getValue())) {
            liveData.postValue(true);
            return;
        }

        liveData.postValue(false);
    }

    /**
     * A category with no value yet counts as not available.
     */
    private boolean isAvailable(CategoryState state) {
        return state != null && state.getState() == CategoryState.DOWNLOADABLE;
    }

    /**
     * Maps a category number to a library category title and returns that category's id, or -1
     * when the library finds none. For example, 1 looks up Environmental and 4 looks up
     * Meditation.
     */
    public long categoryIdFor(int category) {
        String name = "";

        switch(category) {
            case 1:
                name = "Environmental";
                break;
            case 2:
                name = "Music";
                break;
            case 3:
                name = "Therapeutic";
                break;
            case 4:
                name = "Meditation";
                break;
            default:
                name = "";
                break;
        }

        SoundCategory soundCategory = library.findCategoryByTitle(name);
        return (soundCategory == null) ? -1 : soundCategory.id;
    }

    /**
     * Of the numbers 1 to 4, only 4 is treated as non-premium.
     */
    public boolean isPremiumCategory(int category) {
        return category == 1 ||
                category == 2 ||
                category == 3;
    }

    /**
     * Unlike start, this passes true to load for every category and goes through the refresh
     * methods. They use the same numbers 2, 4, 1 and 3 for therapeutic, environment, music and
     * meditation.
     */
    public void reload() {

       therapeuticState.load((input) -> refreshTherapeutic(input), true);
       environmentState.load((input) -> refreshEnvironment(input), true);
       musicState.load((input) -> refreshMusic(input), true);
       meditationState.load((input) -> refreshMeditation(input), true);
    }

    /**
     * Passes the numbers 1 to 4 through the state constants. getStateFor maps them to music,
     * therapeutic, meditation and environment, and downloadCategory then skips or starts each one
     * on its own.
     */
    public void downloadAll(Context context) {
        downloadCategory(context, CategoryState.DOWNLOADING);
        downloadCategory(context, CategoryState.DOWNLOADABLE);
        downloadCategory(context, CategoryState.CLEANUP);
        downloadCategory(context, CategoryState.DOWNLOADED);
    }

    /**
     * A category is skipped when it has no state yet, is already in CLEANUP or DOWNLOADING, or has
     * no sounds. An unknown number also stops here, because getStateFor returns a fresh value that
     * holds nothing.
     */
    public void downloadCategory(Context context, int category) {
        LiveData<CategoryState> currentState = getStateFor(category);

        if(currentState.getValue() == null) {
            return;
        }

        CategoryState categoryState = currentState.getValue();

        if(categoryState.getState() == CategoryState.CLEANUP || categoryState.getState() == CategoryState.DOWNLOADING) {
            return;
        }

        if(categoryState.getSounds().isEmpty()) {
            return;
        }

        // Past the null check, every value getStateFor can return is one of the four MutableValue
        // fields, so this cast holds.
        MutableValue state = (MutableValue)currentState;

        // DOWNLOADING is posted before the download starts, so the tile switches to its progress
        // look and stops taking taps.
        state.postValue(new CategoryState(CategoryState.DOWNLOADING, categoryState.getSounds(), categoryState.getQueued(), category));

        downloadSounds(context, category, categoryState.getSounds());
    }

    @Override
    protected void onCleared() {
        super.onCleared();

        // The unregister and the cancel pair with the constructor and start; timer is still null
        // if start never ran.
        App.getEventBus().unregister(this);

        if(timer != null) {
            timer.cancel();
        }

        timer = null;
    }

    /**
     * The filter task runs on the shared PooledRunner. On success it starts DownloadService with
     * the filtered list. If a subscription is required it reloads every category, which replaces
     * the DOWNLOADING state that downloadCategory posted.
     */
    private void downloadSounds(Context context, int category, List<MediaInfo> sounds) {

        BackgroundTask task = new SoundFilterUseCase(PooledRunner.getInstance(), new SoundFilterUseCase.Listener() {
            @Override
            public void onSounds(List<MediaInfo> sounds) {
                DownloadService.startDownload(context, sounds);
            }
        }, downloadRepository, new SoundFilterUseCase.Callback2() {
            @Override
            public void onSubscriptionRequired() {
                reload();
            }
        });

        // The filter receives the sounds, the library category id from categoryIdFor and the
        // premium flag for this category.
        task.setInput(SoundFilterUseCase.Params.of(sounds, categoryIdFor(category), isPremiumCategory(category)));
        task.execute();
    }

    /**
     * Otto subscriber; it runs only while this instance is registered on the bus.
     */
    @com.squareup.otto.Subscribe
    public void onDownloadComplete(TimestampEvent event) {
        reload();
    }

    @com.squareup.otto.Subscribe
    public void onDownloadFailed(DownloadFailedEvent event) {
        reload();
    }

    /**
     * Loader used by start; the MutableValue argument is not used.
     */
    private void reloadTherapeutic(MutableValue liveData) {
        refreshCategory(2, therapeuticState);
    }

    private void reloadEnvironment(MutableValue liveData) {
        refreshCategory(4, environmentState);
    }

    private void reloadMusic(MutableValue liveData) {
        refreshCategory(1, musicState);
    }

    private void reloadMeditation(MutableValue liveData) {
        refreshCategory(3, meditationState);
    }

    /**
     * These helpers read fields from the instance they are given; the anonymous SoundLibrary2
     * below calls them with DownloadsViewModel.this.
     */
    private SoundDatabase getDownloadStore(DownloadsViewModel downloadsViewModel) {
        return downloadsViewModel.downloadStore;
    }

    private static SoundLibrary getLibrary(DownloadsViewModel downloadsViewModel) {
        return downloadsViewModel.library;
    }

    /**
     * Runs SessionSoundCleanupTask for one category and posts the resulting CategoryState to
     * liveData from its callbacks. The task gets the temporary downloads from the database, the
     * library's sound files, a billing repository, and the category id, premium flag and argument
     * sounds.
     */
    private void refreshCategory(int category, MutableValue liveData) {
        SessionSoundCleanupTask task = new SessionSoundCleanupTask(PooledRunner.getInstance(),
                new SoundLibrary2() {
                    @Override
                    public List<MediaInfo> getSounds() {
                        return getDownloadStore(DownloadsViewModel.this).getTempDownloads();
                    }

                    @Override
                    public List<SoundFile> getScapes() {
                        return getLibrary(DownloadsViewModel.this).getSoundFiles();
                    }
                }, new BillingRepository(App.getSubscriptionPreferences(), App.getGson()),
                new SessionSoundCleanupTask.SessionSoundCleanupCallback() {
                    @Override
                    public void onFilesReady(List<MediaInfo> available, List<MediaInfo> queued) {
                        // Queued sounds take precedence over available ones. No sounds at all
                        // gives DOWNLOADED, any queued sound gives DOWNLOADING, and available
                        // sounds alone give DOWNLOADABLE; for example, 3 available and 0 queued
                        // gives DOWNLOADABLE with a count of 3 on the tile.
                        int status = CategoryState.DOWNLOADED;

                        if(available.isEmpty() && queued.isEmpty()) {
                            status = CategoryState.DOWNLOADED;
                        }
                        else if(!queued.isEmpty()) {
                            status = CategoryState.DOWNLOADING;
                        }
                        else {
                            status = CategoryState.DOWNLOADABLE;
                        }

                        CategoryState state = new CategoryState(status, available, queued, category);
                        liveData.postValue(state);
                    }

                    @Override
                    public void onError() {
                        CategoryState state = new CategoryState(CategoryState.DOWNLOADED,
                                Collections.emptyList(), Collections.emptyList(), category);
                        liveData.postValue(state);
                    }

                    @Override
                    public void onCleanupNeeded(List<MediaInfo> sounds) {
                        CategoryState state = new CategoryState(CategoryState.CLEANUP, sounds, Collections.emptyList(), category);
                        liveData.postValue(state);
                    }
                });

        task.setInput(SessionSoundCleanupTask.SessionSoundData.of(categoryIdFor(category), isPremiumCategory(category), args.getSounds()));
        task.execute();
    }

    /**
     * The refresh methods use the same numbers as the reload ones, since DOWNLOADABLE is 2 and
     * DOWNLOADING is 1.
     */
    private void refreshTherapeutic(MutableValue liveData) {
        refreshCategory(CategoryState.DOWNLOADABLE, therapeuticState);
    }

    private void refreshEnvironment(MutableValue liveData) {
        refreshCategory(4, environmentState);
    }

    private void refreshMusic(MutableValue liveData) {
        refreshCategory(CategoryState.DOWNLOADING, musicState);
    }

    private void refreshMeditation(MutableValue liveData) {
        refreshCategory(3, meditationState);
    }


    /**
     * Each call builds a new MediatorLiveData over the four states and recomputes the flag
     * whenever any source delivers a value. The adapter calls this on every bind of the
     * download-all row.
     */
    public LiveData<Boolean> getAllStates() {
        MediatorLiveData liveData = new MediatorLiveData();

        liveData.addSource(therapeuticState, input -> onTherapeuticChanged(liveData, (CategoryState) input));
        liveData.addSource(environmentState, input -> onEnvironmentChanged(liveData, (CategoryState) input));
        liveData.addSource(musicState, input -> onMusicChanged(liveData, (CategoryState) input));
        liveData.addSource(meditationState, input -> onMeditationChanged(liveData, (CategoryState) input));

        return liveData;
    }

    /**
     * The numbers 1 to 4 select music, therapeutic, meditation and environment. Any other number
     * returns a new empty MutableValue that nothing posts to.
     */
    public LiveData<CategoryState> getStateFor(int category) {
        LiveData<CategoryState> result = new MutableValue();

        switch(category) {
            case CategoryState.DOWNLOADING:
                result = musicState;
                break;
            case CategoryState.DOWNLOADABLE:
                result = therapeuticState;
                break;
            case CategoryState.CLEANUP:
                result = meditationState;
                break;
            case CategoryState.DOWNLOADED:
                result = environmentState;
                break;
            default:

                break;
        }

        return result;
    }
}
