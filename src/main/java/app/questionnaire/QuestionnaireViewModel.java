/*
 * Holds one questionnaire session: the loaded Recommendations, the user's goal answers, the chosen
 * lorranor type and soothing option, and LiveData for finished, loading and the built Course. load
 * fetches Recommendations through SettingsInitUseCase, and the type and soothing selections
 * resolve against them, so those calls do nothing until they arrive. loadSoundScape turns the
 * recommendations and current choices into a Course posted to soundScapeState. generateSoundScape
 * then syncs that Course into a daily plan, reports through loading and tracks the plan. Calls
 * must follow that order: load, then answers and selections, then loadSoundScape, then
 * generateSoundScape.
 */
package app.questionnaire;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;

import app.analytics.Analytics2;
import app.livedata.MutableValue;
import program.ProgramDataFactory;
import app.executor.PooledRunner;
import app.repository2.TherapyState;
import app.tasks.BackgroundTask;
import app.tasks.SettingsInitUseCase;
import app.tasks.SoundScapeSetupUseCase;
import app.tasks.SoundScapeSyncUseCase;
import app.lorranor.Course;
import app.lorranor.DailyPlan;
import app.lorranor.Goal.Frequency;
import app.lorranor.Goal.GoalType;
import app.lorranor.Recommendations;
import app.lorranor.Request2;
import app.lorranor.Sound;
import app.lorranor.Sound.SoundType;
import app.lorranor.Support;
import app.lorranor.Support.SupportKind;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuestionnaireViewModel extends ViewModel {

    ////SESSION DATA////

    public MutableValue<Recommendations> questionnaire = new MutableValue<Recommendations>();
    /**
     * Set to true by markFinished and exposed through getFinished.
     */
    public MutableLiveData finished = new MutableLiveData();
    /**
     * Set to true when the sync produced a plan and false when it came back empty.
     */
    public MutableLiveData loading = new MutableLiveData();
    /**
     * Holds the Course from loadSoundScape, or null when setup found nothing; generateSoundScape
     * reads it.
     */
    public MutableLiveData soundScapeState = new MutableLiveData();

    /**
     * Keyed by GoalType; answering the same goal again overwrites the earlier Frequency.
     */
    public Map answers = new HashMap<GoalType, Frequency>();
    /**
     * Holds the matching Sound entry from the recommendations, not just its SoundType.
     */
    public Sound selectedLorranorType;
    /**
     * Drawn from the options for the current lorranor type, so it is reset whenever that type
     * changes.
     */
    public Support selectedSoothing;

    ////DEPS////

    public final TherapyState soundRepository;
    public final PlanAnalytics store;
    public final ProgramDataFactory config;

    public QuestionnaireViewModel(TherapyState soundRepository, ProgramDataFactory config, Analytics2 reporter) {
        this.soundRepository = soundRepository;
        this.config = config;
        store = new PlanAnalytics(reporter);
    }

    /**
     * Must be called before any data is returned.
     */
    public void load() {
        // fetchQuestionnaire runs as the loader given to loadIfNeeded. The result arrives later
        // through LoadCallback, so questionnaire.getValue() stays null until then.
        questionnaire.loadIfNeeded(value -> fetchQuestionnaire(value));
    }

    private void fetchQuestionnaire(MutableValue<Recommendations> questionnaire) {

        SettingsInitUseCase task = new SettingsInitUseCase(
                PooledRunner.getInstance(),
                new LoadCallback(this, questionnaire)
        );
        task.execute();
    }

    public LiveData<Boolean> getFinished() {
        return finished;
    }

    public void putAnswer(GoalType type, Frequency value) {
        answers.put(type, value);
    }

    public void selectSoothing(SupportKind selected) {
        Recommendations all = questionnaire.getValue();
        // Soothing options depend on the chosen lorranor type. Without one, or before the
        // questionnaire loads, the call does nothing. A value with no matching option keeps the
        // previous selection.
        if (all == null || selectedLorranorType == null) return;
        // Options are looked up by the SoundType of the Sound selected earlier.
        List<Support> support = all.getSessionsFor(selectedLorranorType.getType());

        for (Support option : support) {
            if (option.getKind() == selected) {
                selectedSoothing = option;
                return;
            }
        }
    }

    public void selectLorranorType(SoundType selected) {
        Recommendations all = questionnaire.getValue();
        if (all == null) return;

        // getSessions is treated as a list of Sound entries; the first whose type matches wins.
        for (Sound tone : (List<Sound>) all.getSessions()) {
            if (tone.getType() == selected) {
                // Changing the lorranor type clears soothing, because that choice came from the
                // previous type's options. An unknown type leaves both selections as they were.
                clearSoothing();
                selectedLorranorType = tone;
                return;
            }
        }

    }

    /**
     * postValue lets this be called from any thread, and observers receive true on the main
     * thread.
     */
    public void markFinished() {
        finished.postValue(true);
    }

    public final void clearSoothing() {
        selectedSoothing = null;
    }

    public void generateSoundScape() {

        // Does nothing until loadSoundScape has posted a non-null Course.
        final Course goals = (Course) soundScapeState.getValue();
        if (goals == null) return;

        // Sound files are looked up in, and the finished scape is saved to, the app-wide sound
        // library.
        SoundScapeSyncUseCase.SoundSource soundSource = new SoundScapeSyncUseCase.SoundSource() {

            @Override
            public SoundFile getSoundFile(long id) {
                return App.getSoundLibrary().getSoundFile(id);
            }

            @Override
            public void saveScape(SoundScape scape) {
                App.getSoundLibrary().saveSoundScape(scape);
            }

        };

        // Supplies the current wall-clock time to the sync.
        SoundScapeSyncUseCase.Clock clock = new SoundScapeSyncUseCase.Clock() {

            @Override
            public Date now() {
                return new Date();
            }

        };

        BackgroundTask task = new SoundScapeSyncUseCase(PooledRunner.getInstance(), soundRepository, soundSource, clock,
                new SoundScapeSyncUseCase.Callback() {

                    @Override
                    public void onSynced(DailyPlan plan) {
                        loading.postValue(true);

                        // Tracks the plan together with the selections and answers as they stand
                        // when the callback runs, not when generation started.
                        store.trackPlanDetails(
                                plan,
                                selectedLorranorType,
                                selectedSoothing,
                                answers
                        );
                    }

                    @Override
                    public void onEmpty() {
                        loading.postValue(false);
                    }
                }
        );
        // Input must be set before execute so the task syncs this Course.
        task.setInput(SoundScapeSyncUseCase.Params.of(goals));
        task.execute();
    }

    /**
     * The task is built first, but if the recommendations have not loaded the method returns
     * before execute, so neither callback fires and soundScapeState keeps its old value.
     */
    public void loadSoundScape() {

        BackgroundTask task = new SoundScapeSetupUseCase(
                PooledRunner.getInstance(),
                config,
                new SoundScapeSetupUseCase.Callback() {
                    @Override
                    public void onEmpty() {
                        soundScapeState.postValue(null);
                    }

                    @Override
                    public void onLoaded(Course lesson) {
                        soundScapeState.postValue(lesson);
                    }
                }
        );
        Recommendations all = questionnaire.getValue();
        if (all == null) return;
        // Request2 bundles the answers map with the current selections, either of which may still
        // be null.
        task.setInput(SoundScapeSetupUseCase.Params.of(
                all,
                new Request2(
                        answers,
                        selectedLorranorType,
                        selectedSoothing
                )
        ));
        task.execute();
    }

    /**
     * Returns null for a goal not yet answered.
     */
    public Frequency getAnswer(GoalType question) {
        return (Frequency) answers.get(question);
    }

    public LiveData<Course> getSoundScapeLiveData() {
        return soundScapeState;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loading;
    }

    public LiveData<Recommendations> getQuestionnaireLiveData() {
        return questionnaire;
    }

    public Support getSelectedSoothing() {
        return selectedSoothing;
    }

    public Sound getSelectedLorranorType() {
        return selectedLorranorType;
    }

}
