package app.dallalin;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.executor.PooledRunner;
import app.evvaza.ChoiceGroup;
import app.evvaza.ContactDetails;
import app.evvaza.HearingProfile;
import app.evvaza.DallaLinSession;
import app.evvaza.LoadStatus;
import app.evvaza.RegionConfig;
import app.evvaza.TestStatus;
import app.livedata.MutableValue;
import app.tasks.BackgroundTask;
import app.tasks.CurrentTestLoadTask;
import app.tasks.SubmitDallaLinTask;

import java.util.ArrayList;

/**
 * State management for hearing test.
 */
public class DallaLinViewModel extends ViewModel {
    // State containers.
    public MutableValue<DallaLinSession> sessionSource;
    /**
     * sessionLiveData and runLiveData are the same objects as sessionSource and runSource, exposed
     * under the MutableLiveData type.
     */
    public MutableLiveData<DallaLinSession> sessionLiveData;
    public MutableLiveData<LoadStatus> sessionStatus;
    public MutableValue<HearingProfile> runSource;
    public MutableLiveData<HearingProfile> runLiveData;
    public MutableLiveData<TestStatus> scoreStatus;

    public DallaLinViewModel() {
        sessionSource = new MutableValue<>();
        sessionLiveData = sessionSource;
        sessionStatus = new MutableLiveData<>(LoadStatus.NOT_STARTED);
        scoreStatus = new MutableLiveData<>(TestStatus.NOT_STARTED);

        runSource = new MutableValue<>();
        runLiveData = runSource;
        // The run starts with an empty profile so that answers given before any session loads have
        // somewhere to go.
        runSource.postValue(new HearingProfile());
    }

    /**
     * "No test" posts a null session with FAILED, so startTest may load again. Success posts the
     * session before SUCCESS.
     */
    private void loadSession(MutableValue<DallaLinSession> target) {
        BackgroundTask task =
                new CurrentTestLoadTask(PooledRunner.getInstance(), new CurrentTestLoadTask.CurrentTestLoadCallback() {
                    @Override
                    public void onNoTest() {
                        target.postValue(null);
                        sessionStatus.postValue(LoadStatus.FAILED);
                    }

                    @Override
                    public void onTestLoaded(DallaLinSession newSession) {
                        target.postValue(newSession);
                        sessionStatus.postValue(LoadStatus.SUCCESS);
                    }
                });
        // Marking the load as started before execute makes a second startTest ignore the request
        // until the load fails.
        sessionStatus.setValue(LoadStatus.IN_PROGRESS);
        task.execute();
    }

    /**
     * Mark contact and result submission as in-progress and asynchronously transmit the information.
     */
    private void submitScore(ContactDetails contactDetails,
                             MutableValue<HearingProfile> profileSource) {
        BackgroundTask
                task = new SubmitDallaLinTask(PooledRunner.getInstance(),
                new SubmitDallaLinTask.SubmitDallaLinCallback() {
                    @Override
                    public void onError() {
                        scoreStatus.postValue(TestStatus.FAILED);
                    }

                    @Override
                    public void onSubmitted(HearingProfile profile) {
                        profileSource.postValue(profile);
                        // A profile that comes back incomplete counts as FAILED, which lets the
                        // user resubmit.
                        scoreStatus.postValue(
                                profile.getComplete() ? TestStatus.SUCCESS : TestStatus.FAILED);
                    }
                });
        // This is set before execute, so a repeated submitContact during sending is ignored.
        scoreStatus.setValue(TestStatus.IN_PROGRESS);
        task.setInput(new SubmitDallaLinTask.SubmitParams(contactDetails,
                sessionLiveData.getValue(), runLiveData.getValue()));
        task.execute();
    }

    /**
     * Record the participant's age.
     */
    public void recordStep(Integer age) {
        if (runLiveData.getValue() == null) {
            return;
        }
        runLiveData.getValue().setAge(age);
        // Re-post the value to notify observers.
        runLiveData.postValue(runLiveData.getValue());
    }

    /**
     * Set the equipment used for the test.
     */
    public void configureDialog(DallaLinSession.Equipment equipment) {
        if (sessionLiveData.getValue() == null) {
            return;
        }
        sessionLiveData.getValue().setEquipment(equipment);
        // Re-post the value to notify observers.
        sessionLiveData.postValue(sessionLiveData.getValue());
    }

    /**
     * Reset the test session and the recorded results.
     */
    public void resetSession() {
        if (sessionLiveData.getValue() == null || runLiveData.getValue() == null) {
            return;
        }

        sessionLiveData.getValue().reset();
        // The reset happens in place and nothing is posted, so observers only see it on a later
        // re-post.
        runSource.getValue().initEars();
    }

    /**
     * Retrieve contact information related to region.
     */
    public RegionConfig getContactInfo() {
        // Returns null when no session is loaded or when it has no settings.
        if (sessionLiveData.getValue() == null || sessionLiveData.getValue().getSettings() == null) {
            return null;
        }
        return sessionLiveData.getValue().getSettings();
    }

    /**
     * Record the participant's gender.
     *
     * @param participant1Gender response for the gender question.
     */
    public void setRunResult(HearingProfile.Gender participant1Gender) {
        if (runLiveData.getValue() == null) {
            return;
        }
        runLiveData.getValue().setGender(participant1Gender);
        // Re-post the value to notify observers.
        runLiveData.postValue(runLiveData.getValue());
    }

    public void startTest() {
        if (sessionStatus.getValue() == LoadStatus.NOT_STARTED ||
                sessionStatus.getValue() == LoadStatus.FAILED) {
            // Only from NOT_STARTED or FAILED. A running or finished load is not requested again.
            sessionSource.load((target -> loadSession(target)), true);
        }
    }

    /**
     * Record a result on one task.
     */
    public void updateStep(int question, int answer) {
        if (runLiveData.getValue() == null) {
            return;
        }

        ArrayList<ChoiceGroup> questions = runLiveData.getValue().getResult().getQuestions();
        // question and answer index into the run's groups. A question outside the list throws
        // IndexOutOfBoundsException.
        questions.get(question).toggleOption(answer);
        // Re-post the value to notify observers.
        runLiveData.postValue(runLiveData.getValue());
    }

    /**
     * Record a result on one trial during icon identification.
     */
    public void evaluateSelection(ArrayList<Integer> selections) {
        if (sessionLiveData.getValue() == null || runLiveData.getValue() == null) {
            return;
        }
        // Check whether selections were correct.
        int errorCount = sessionLiveData.getValue().checkAnswer(selections);
        // A result of -1 from checkAnswer records nothing. Any other value is stored as the error
        // count for the current mode and pan.
        if (errorCount != -1) {
            runLiveData.getValue().addAnswer(sessionLiveData.getValue().getMode(),
                    sessionLiveData.getValue().getPan(),
                    errorCount);
        }

        // Re-post the value to notify observers.
        sessionLiveData.postValue(sessionLiveData.getValue());
    }

    /**
     * Indicate whether the test is done with the current testing mode and ear.
     */
    public boolean isReadyToPlay() {
        // The method returns false while either value is missing. It also returns false while the
        // current mode and pan lack enough results and the session is not yet finished.
        if (sessionLiveData.getValue() == null || runLiveData.getValue() == null ||
                (!runLiveData.getValue().hasEnoughResults(sessionLiveData.getValue().getMode(),
                        sessionLiveData.getValue().getPan())
                        && !sessionLiveData.getValue().finished)) {
            return false;
        }
        // Try advancing to the next test mode.
        if (sessionLiveData.getValue().advanceMode()) {
            // Scores are computed only when advanceMode returns true, using the session's
            // equipment.
            runLiveData.getValue().computeScores(sessionLiveData.getValue().getEquipment());
            return true;
        }
        return false;
    }

    /**
     * Trigger transmission of contact information and results.
     */
    public void submitContact(ContactDetails contactDetails) {
        // Starts only from NOT_STARTED or FAILED. A send in progress or a completed one blocks
        // repeats.
        if (scoreStatus.getValue() == TestStatus.NOT_STARTED ||
                scoreStatus.getValue() == TestStatus.FAILED) {
            runSource.load(target -> submitScore(contactDetails, target),
                    true);
        }
    }
}
