/*
 * Holds the main screen's state as LiveData fields that background tasks and deep-link handling
 * fill with postValue, so any thread can set them while observers receive the values on the main
 * thread. start() posts the daily-goal flag, then runs an ActiveSessionCheckTask whose result
 * lands in reminderAnswer. It also runs a PlaybackCheckUseCase whose callback posts reviewPrompt
 * after a two-second pause. Deep-link JSON is mapped to a navigation action id or to the billing
 * flag. Intents are either checked for the link host or passed to ConfigSource.handleIntent.
 */
package app.onboarding;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.dratatia.lorranor.R;

import app.executor.PooledRunner;
import app.repository.BillingRepository;
import app.repository2.SoundRepository;
import app.repository2.ConfigSource;
import app.repository2.Acknowledgeable;
import app.repository2.ScapeFilter;
import app.repository2.TherapyState;
import app.tasks.ActiveSessionCheckTask;
import app.tasks.BackgroundTask;
import app.tasks.PlaybackCheckUseCase;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MainViewModel extends ViewModel {

    public static final String TAG = "v3.v";

    public final SoundRepository syncManager;
    public final TherapyState userRepository;
    public final ScapeFilter dataStore;
    public final BillingRepository remoteConfig;
    public final Acknowledgeable analytics;
    public final ConfigSource preferencesStore;

    /**
     * Every getter but getReminderAnswer exposes these as read-only LiveData.
     */
    public MutableLiveData<Boolean> reminderAnswer = new MutableLiveData<>();
    public MutableLiveData<Boolean> reviewPrompt = new MutableLiveData<>();
    public MutableLiveData<Boolean> dailyGoal = new MutableLiveData<>();
    public MutableLiveData<Integer> navigationTarget = new MutableLiveData<>();
    public MutableLiveData<Boolean> billingOpen = new MutableLiveData<>();

    public MainViewModel(TherapyState userRepository,
                  BillingRepository remoteConfig,
                  ConfigSource preferencesStore,
                  Acknowledgeable analytics,
                  ScapeFilter dataStore,
                  SoundRepository syncManager) {

        this.userRepository = userRepository;
        this.remoteConfig = remoteConfig;
        this.preferencesStore = preferencesStore;
        this.analytics = analytics;
        this.dataStore = dataStore;
        this.syncManager = syncManager;
    }

    public void start() {
        // loadDailyGoal posts at once; the other two calls hand their work to PooledRunner tasks.
        this.loadDailyGoal();
        this.scheduleReminder();
        this.startSync();
    }

    public void recordAnswer(boolean answer) {
        // Turns the boolean into the YES or NO acknowledgement for analytics.
        this.analytics.setAcknowledgement(answer ? Acknowledgeable.Acknowledgement.ANSWERED_YES : Acknowledgeable.Acknowledgement.ANSWERED_NO);
    }

    private void setReminderAnswer(boolean bool) {
        reminderAnswer.postValue(bool);
    }
    private void postReviewPrompt(boolean displayed) {
        // Sleeps two seconds on whichever thread invokes the callback. If interrupted, it stops
        // waiting and posts at once.
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException ignored) {
        }
        reviewPrompt.postValue(displayed);
    }

    public void handleDeepLink(JSONObject data) {
        try {
            // getString throws JSONException when the key is missing; the exception is logged and
            // nothing is posted.
            String deepLinkPath = data.getString("$deeplink_path");
            if (!deepLinkPath.isEmpty()) {
                // An empty path or an unlisted value posts nothing.
                switch (deepLinkPath) {
                    case "relax":
                        navigationTarget.postValue(R.id.action_relax);
                        break;
                    case "sounds":
                        navigationTarget.postValue(R.id.action_sounds);
                        break;
                    case "learn":
                        navigationTarget.postValue(R.id.action_learn);
                        break;
                    case "my_relief":
                        navigationTarget.postValue(R.id.action_my_relief);
                        break;
                    case "billing":
                        billingOpen.postValue(true);
                        break;
                }
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to parse data in deep link");
        }
    }

    public LiveData<Boolean> getReviewPrompt() {
        return reviewPrompt;
    }

    public LiveData<Boolean> getDailyGoal() {
        return dailyGoal;
    }

    public LiveData<Boolean> getBillingOpen() {
        return billingOpen;
    }

    public MutableLiveData<Boolean> getReminderAnswer() {
        return reminderAnswer;
    }

    public LiveData<Integer> getNavigationTarget() {
        return navigationTarget;
    }

    public void handleIntent(Intent intent, Bundle bundle) {
        this.preferencesStore.handleIntent(intent, bundle);
    }

    public boolean isAppLinkIntent(Intent intent) {
        Uri data = intent.getData();
        // True only for ACTION_VIEW with a host ending in that suffix, so any host that merely
        // ends with those characters matches too.
        return Intent.ACTION_VIEW.equals(intent.getAction())
                && data != null
                && data.getHost() != null
                && data.getHost().endsWith("app.link");
    }

    public final void loadDailyGoal() {
        // Posts the store's enabled flag, so observers receive it on the main thread.
        this.dailyGoal.postValue(this.preferencesStore.isEnabled());
    }

    public final void scheduleReminder() {
        // The check starts from the current time, and its callback posts the result into
        // reminderAnswer.
        BackgroundTask activeSessionCheckTask = new ActiveSessionCheckTask(PooledRunner.getInstance(), this.userRepository, this.remoteConfig, this::setReminderAnswer);
        activeSessionCheckTask.setInput(ActiveSessionCheckTask.StartTimeParams.of(new Date()));
        activeSessionCheckTask.execute();
    }

    public final void startSync() {
        // postReviewPrompt is passed as the callback, so a review prompt arrives at least two
        // seconds after the use case reports.
        new PlaybackCheckUseCase(PooledRunner.getInstance(), this.preferencesStore, this.analytics, this.syncManager, this.dataStore, this::postReviewPrompt).execute();
    }

}
