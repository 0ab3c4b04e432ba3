/*
 * Loads the current week's history in a background task, turns it into a WeekSummary and publishes
 * it through LiveData for the screen to observe. loadSummary starts a SummaryUseCase for today's
 * date, and that use case calls back onPlanLoaded with the history and the daily plan. The
 * callback stores the plan and posts the computed summary. When the model is cleared, the
 * summary's grade and the plan's program are sent to analytics, so a week is reported only if
 * loading finished first.
 */
package app.report;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.analytics.Analytics2;

import app.repository2.SoundRepository;
import app.repository2.TherapyState;

import app.executor.PooledRunner;

import app.tasks.BackgroundTask;
import app.tasks.SummaryUseCase;

import app.lorranor.DailyPlan;
import app.lorranor.History;
import app.lorranor.Program;

import java.util.Date;

/**
 * Prepares week summary
 */
public class WeekSummaryViewModel extends ViewModel {

    public final SoundRepository repository;
    public final TherapyState source;
    public final AnalyticsTracker tracker;
    public final MutableLiveData<WeekSummary> summary = new MutableLiveData<>();

    public final WeekSummaryCalculator calculator = new WeekSummaryCalculator();

    public DailyPlan plan;

    public WeekSummaryViewModel(TherapyState source, SoundRepository repository, Analytics2 analytics) {
        this.source = source;
        this.repository = repository;
        this.tracker = new AnalyticsTracker(analytics);
    }

    /**
     * When history range loaded - calculate summary
     */
    private void onPlanLoaded(History history, DailyPlan plan) {
        // Kept so that onCleared can read the program after loading ends.
        this.plan = plan;
        // postValue may be called from any thread, so this works whichever thread the use case
        // calls back on.
        summary.postValue(calculator.summarize(history));
    }

    /**
     * Report the week grade when the model is cleared
     */
    @Override
    public void onCleared() {
        super.onCleared();

        // Nothing is reported if the summary never arrived or no plan was delivered, for example
        // when the screen closes before loading ends.
        if (summary.getValue() == null || plan == null) {
            return;
        }

        WeekSummary.Grade grade = summary.getValue().getGrade();
        Program program = plan.getProgram();

        tracker.reportWeekFinished(grade, program);
    }

    public MutableLiveData<WeekSummary> getSummary() {
        return summary;
    }

    /**
     * Reload summary data
     */
    public void refresh() {
        loadSummary();
    }

    /**
     * Run summary for the current date
     */
    public final void loadSummary() {
        // A new use case is built for every load, so refresh just repeats this with the current
        // date.
        BackgroundTask summary = new SummaryUseCase(
            PooledRunner.getInstance(),
            source,
            repository,
            this::onPlanLoaded
        );

        summary.setInput(SummaryUseCase.Params.of(new Date()));
        summary.execute();
    }
}
