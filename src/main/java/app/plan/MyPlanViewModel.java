package app.plan;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.executor.PooledRunner;
import app.lorranor.History;
import app.lorranor.Progress;
import app.lorranor.Summary;
import app.repository2.PendingStore;
import app.repository2.SoundRepository;
import app.repository2.TherapyState;
import app.sounds.ui.DownloadArgs;
import app.tasks.BackgroundTask;
import app.tasks.BracketingEntriesTask;
import app.tasks.SessionReportTask;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.architecture.data.net.model.SoundFiles;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanMapper;

import java.util.Collections;
import java.util.Date;

import mapper.SoundFileMapper;

import retrofit2.Response;

/**
 * The state of the active plan for My plan and the My Relief cards, and the sounds that can be
 * downloaded.
 */
public class MyPlanViewModel extends ViewModel {
    private static final String SOUNDS_PATH = "sounds";

    private final TherapyState plans;
    private final SoundRepository sessions;
    private final PendingStore subscription;
    private final MutableLiveData<PlanState> planState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();
    private final MutableLiveData<DownloadArgs> downloads = new MutableLiveData<>();
    private final MutableLiveData<Summary> nextWeek = new MutableLiveData<>();

    public MyPlanViewModel(TherapyState plans, SoundRepository sessions, PendingStore subscription) {
        this.plans = plans;
        this.sessions = sessions;
        this.subscription = subscription;
    }

    public LiveData<PlanState> getPlanState() {
        return planState;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /** The goals of the plan's next week. */
    public LiveData<Summary> getNextWeek() {
        return nextWeek;
    }

    public LiveData<DownloadArgs> getDownloads() {
        return downloads;
    }

    /** Loads the plan state unless it is loaded already. */
    public void loadPlan() {
        if (planState.getValue() == null) {
            refresh();
        }
    }

    /**
     * Reports the plan week of today: no plan gives NO_PLAN; a plan without an active
     * subscription needs one; otherwise the current week with its progress.
     */
    public void refresh() {
        loading.setValue(true);
        new SessionReportTask(PooledRunner.getInstance(), plans, sessions, new SessionReportTask.SessionReportCallback() {
            @Override
            public void onReportReady(History report) {
                boolean paid = subscription.getPending().getState() == Progress.ProgressState.ACTIVE;
                long now = System.currentTimeMillis();
                planState.postValue(paid
                        ? new PlanState(PlanState.CURRENT, new MyPlanMapper().toPlan(report, now))
                        : new PlanState(PlanState.SUBSCRIPTION_NEEDED, null));
                loading.postValue(false);
            }

            @Override
            public void onError() {
                planState.postValue(new PlanState(PlanState.NO_PLAN, null));
                loading.postValue(false);
            }
        }).setInput(SessionReportTask.ReportDate.of(new Date())).execute();
        new BracketingEntriesTask(PooledRunner.getInstance(), plans,
                (previous, next, nextStart) -> nextWeek.postValue(next))
                .setInput(BracketingEntriesTask.DateParams.of(new Date())).execute();
    }

    /** Drops the active plan, so a new one can be made. */
    public void startNewPlan() {
        plans.clearState();
        refresh();
    }

    /** Fetches the catalogue of downloadable sounds: 1 while loading, 2 with the sounds, 3 on failure. */
    public void refreshDownloads() {
        downloads.setValue(new DownloadArgs(1, Collections.emptyList()));
        new BackgroundTask<Void>(PooledRunner.getInstance()) {
            @Override
            public void process() {
                try {
                    Response<SoundFiles> response = App.getSoundService()
                            .getSoundFiles(SOUNDS_PATH, Collections.emptyMap()).execute();
                    if (response.isSuccessful()) {
                        downloads.postValue(new DownloadArgs(2, new SoundFileMapper().toSoundFiles(response.body())));
                        return;
                    }
                } catch (Exception e) {
                    App.getCrashService().logException(e);
                }
                downloads.postValue(new DownloadArgs(3, Collections.emptyList()));
            }
        }.execute();
    }
}
