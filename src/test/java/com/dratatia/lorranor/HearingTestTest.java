/*
 * Walks the hearing test flow against a local blob store on port 10000 and a form server on port
 * 10100. seedBlobStore uploads once per class the endpoint list mapping locales to form URLs, nine
 * SVG word icons, and a sound step index with a short sample file. Each test calls start, which
 * stores the blob connection string in preferences, builds the activity, waits for asset loading
 * to end and gets past the start and gender/age screens. answerQuestions and takeSoundTest then
 * drive the questionnaire and sound screens, always reading the screen through current, which
 * settles fragment transactions first. The tests check a middle score that reaches the contact
 * form, a perfect score that offers sharing, and a failed asset load.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.localytics.androidx.Localytics;
import com.microsoft.azure.storage.CloudStorageAccount;
import com.microsoft.azure.storage.blob.CloudBlobClient;
import com.microsoft.azure.storage.blob.CloudBlobContainer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import app.dallalin.ContactFormFragment;
import app.dallalin.DallaLinGenderFragment;
import app.dallalin.DallaLinResultsFragment;
import app.dallalin.DallaLinSoundFragment;
import app.dallalin.DallaLinSoundFragment2;
import app.dallalin.HowItWorksFragment;
import app.dallalin.InfoSubmittedFragment;
import app.dallalin.QuestionnaireFragment;
import app.dallalin.ShareResultsFragment;
import app.dallalin.StartScreenFragment;
import app.evvaza.DallaLinSession;
import app.evvaza.LoadStatus;

/**
 * The hearing test, against the local blob store (Azurite) and the form stand-in that tools/test-servers.sh starts.
 */
@RunWith(RobolectricTestRunner.class)
public class HearingTestTest {
    /**
     * Connection settings for the local store without an endpoint; blobStore appends one for a
     * given port.
     */
    private static final String AZURITE = "DefaultEndpointsProtocol=http;AccountName=devstoreaccount1;"
            + "AccountKey=Eby8vdM02xNOcqFlqUwJPLlmEtlCDXJ1OUzFT50uSRZ6IFsuFq2UVErCz4I6tq/K1SZFPTOtr/KBHBeksoGMGw==;";
    /**
     * The endpoint list points both locales at paths on this server, and leads() reads /received
     * from it.
     */
    private static final String FORM_SERVER = "http://localhost:10100";
    /**
     * Static so a test can call recreate on the activity that start built.
     */
    private static ActivityController<DallaLinActivity> controller;

    /** What downloadAssets lists: the endpoint list, nine word icons and the speaker steps with their sound. */
    @BeforeClass
    public static void seedBlobStore() throws Exception {
        // Containers are created only when absent and blob uploads replace existing ones, so
        // repeated runs against the same store succeed.
        CloudBlobClient client = CloudStorageAccount.parse(blobStore(10000)).createCloudBlobClient();
        CloudBlobContainer pardot = client.getContainerReference("pardot");
        pardot.createIfNotExists();
        // en_us maps to /form and en to /international; the lead checked later reports country us.
        pardot.getBlockBlobReference("pardot_endpoints.json")
                .uploadText("[{\"market_locale\":\"en_us\",\"url\":\"" + FORM_SERVER + "/form\"},"
                + "{\"market_locale\":\"en\",\"url\":\"" + FORM_SERVER + "/international\"}]");
        CloudBlobContainer assets = client.getContainerReference("assets");
        assets.createIfNotExists();
        // Icons 1 to 9 back the nine answer buttons; each circle's radius differs, 11 to 19, so no
        // two images are the same.
        for (int i = 1; i <= 9; i++) {
            assets.getBlockBlobReference("icons/en_gb/word-" + i + ".svg").uploadText(
                    "<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"40\" height=\"40\"><circle cx=\"20\" cy=\"20\" r=\""
                            + (10 + i) + "\" fill=\"#2266cc\"/></svg>");
        }
        // Eleven steps: one at level 0, then for each level from 1 to 5 one step with isNumbers
        // false and one with true.
        JsonArray steps = new JsonArray();
        steps.add(step(0, "false", 0));
        for (int level = 1; level <= 5; level++) {
            steps.add(step(level, "false", level));
            steps.add(step(level, "true", level));
        }
        assets.getBlockBlobReference("sounds/en_gb/index.txt").uploadText(steps.toString());
        // Sixty-four zero bytes serve as sample.wav, the url every step points at.
        assets.getBlockBlobReference("sounds/en_gb/sample.wav").uploadFromByteArray(new byte[64], 0, 64);
    }

    private static String blobStore(int port) {
        return AZURITE + "BlobEndpoint=http://localhost:" + port + "/devstoreaccount1;";
    }

    /** A centre step whose answers are the buttons level, level + 1 and level + 2. */
    private static JsonObject step(int level, String numbers, int first) {
        // For level 3 with first 3 this gives a1 3, a2 4 and a3 5; pan and url are the same for
        // every step.
        return JsonParser.parseString("{\"level\":" + level + ",\"pan\":1,\"isNumbers\":" + numbers + ",\"a1\":" + first
                + ",\"a2\":" + (first + 1) + ",\"a3\":" + (first + 2) + ",\"url\":\"sample.wav\"}").getAsJsonObject();
    }

    private static Fragment current(DallaLinActivity activity) {
        // Running pending transactions and idling the main looper first makes a screen change that
        // a click started visible to findFragmentById.
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_dallaLin);
    }

    private static DallaLinActivity start(String storage) throws Exception {
        TestHost.installPlaybackService();
        // putString with null removes the key, which is how the failing test leaves no storage
        // string.
        App.getSharedPreferences2().edit().putString("hearing_test_storage", storage).commit();
        controller = Robolectric.buildActivity(DallaLinActivity.class,
                DallaLinActivity.newIntent(RuntimeEnvironment.getApplication())).setup();
        DallaLinActivity activity = controller.get();
        // Asset loading may end either way, and the failing test needs FAILED, so both outcomes
        // end the wait.
        TestHost.waitFor(() -> activity.viewModel.sessionStatus.getValue() == LoadStatus.SUCCESS
                || activity.viewModel.sessionStatus.getValue() == LoadStatus.FAILED);
        ((StartScreenFragment) current(activity)).binding.buttonContinue.performClick();

        DallaLinGenderFragment gender = (DallaLinGenderFragment) current(activity);
        // Continue starts disabled on the gender screen.
        assertFalse(gender.binding.buttonContinue.isEnabled());
        gender.binding.buttonFemale.performClick();
        gender.binding.buttonYear.performClick();
        // The year button opens a platform AlertDialog; pressing its positive button accepts the
        // picker as shown.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The analytics event shows the selection was handled before Continue is pressed.
        TestHost.waitFor(() -> Localytics.events.contains("hearing-test-gender-age-selected"));
        gender.binding.buttonContinue.performClick();
        return activity;
    }

    /** Four question steps: the first option, then the last ("none"), which clears the first. */
    private static void answerQuestions(DallaLinActivity activity) {
        // Four questionnaire screens; each pass re-reads the current fragment, because Continue
        // replaces it.
        for (int step = 0; step < 4; step++) {
            QuestionnaireFragment questions = (QuestionnaireFragment) current(activity);
            RecyclerView list = questions.binding.recyclerView;
            list.getChildAt(0).performClick();
            current(activity);
            if (step == 0) {
                int last = list.getAdapter().getItemCount() - 1;
                // Scrolling first binds a view holder for the last row, which
                // findViewHolderForAdapterPosition needs.
                list.scrollToPosition(last);
                current(activity);
                list.findViewHolderForAdapterPosition(last).itemView.performClick();
                current(activity);
                assertFalse(questions.questions.get(0).getOptions().get(0).getSelected());
                assertTrue(questions.questions.get(0).getOptions().get(last).getSelected());
            }
            // After the taps, Continue must be enabled on every screen.
            assertTrue(questions.binding.buttonContinue.isEnabled());
            questions.binding.buttonContinue.performClick();
        }
    }

    /** Speakers, then the icon test: each step answered right, or wrong (buttons 7 to 9) while wrongWords lasts. */
    private static void takeSoundTest(DallaLinActivity activity, int wrongWords) {
        DallaLinSoundFragment device = (DallaLinSoundFragment) current(activity);
        // Continue on the device screen starts disabled; speakers are chosen here, which the lead
        // later reports as SPEAKERS.
        assertFalse(device.binding.buttonContinue.isEnabled());
        device.binding.buttonSpeakers.performClick();
        current(activity);
        assertTrue(device.binding.buttonSpeakers.isChecked());
        device.binding.buttonContinue.performClick();
        ((HowItWorksFragment) current(activity)).binding.buttonContinue.performClick();
        Fragment screen = current(activity);
        // Loops while the current screen is the sound test fragment; each pass answers one step
        // with three taps and then re-reads the screen.
        while (screen instanceof DallaLinSoundFragment2) {
            DallaLinSoundFragment2 test = (DallaLinSoundFragment2) screen;
            DallaLinSession session = activity.viewModel.sessionLiveData.getValue();
            // The expected answers come from the session's current step, so right taps follow
            // whichever step the session chose.
            ArrayList<?> answers = session.getCurrentStep().getAnswers();
            // Only WORDS steps count down wrongWords, and the post-decrement means a value of 3
            // answers the first three such steps wrong and later ones right.
            boolean wrong = session.getMode() == app.evvaza.SpeechTestItem.StimulusType.WORDS && wrongWords-- > 0;
            for (int i = 0; i < 3; i++) {
                // Buttons are numbered from 1 but the list from 0, hence the minus one; a wrong
                // step taps buttons 7, 8 and 9 in order, a right one the step's three answers in
                // order.
                test.buttons.get((wrong ? 7 + i : (Integer) answers.get(i)) - 1).performClick();
            }
            screen = current(activity);
        }
    }

    private static JsonArray leads() throws Exception {
        // Parses the JSON array the form server returns from /received.
        return JsonParser.parseReader(new InputStreamReader(
                new URL(FORM_SERVER + "/received").openStream())).getAsJsonArray();
    }

    @Test
    public void middleScoreShowsResultsAndTheContactFormReachesTheFormServer() throws Exception {
        // With three word steps answered wrong, the run's score must be 2.5, the case that leads
        // to results and then the contact form.
        DallaLinActivity activity = start(blobStore(10000));
        answerQuestions(activity);
        takeSoundTest(activity, 3);
        assertEquals(2.5, activity.viewModel.runLiveData.getValue().getScore(), 0.001);
        ((DallaLinResultsFragment) current(activity)).binding.buttonContinue.performClick();

        ContactFormFragment form = (ContactFormFragment) current(activity);
        // An empty form cannot be sent.
        assertFalse(form.binding.buttonContinue.isEnabled());
        // The six text fields, email and the consent row are filled; clearing the city alone then
        // disables Continue again, so one empty field is enough to block sending.
        EditText[] fields = {form.binding.editTextName, form.binding.editTextAddress, form.binding.editTextZip,
                form.binding.editTextCity, form.binding.editTextState, form.binding.editTextPhone};
        String[] values = {"Ada Tester", "1 Main Street", "12345", "Springfield", "IL", "5550100"};
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(values[i]);
        }
        form.binding.editTextEmail.setText("ada@example.com");
        form.binding.layoutConsent.performClick();
        assertTrue(form.binding.buttonContinue.isEnabled());
        form.binding.editTextCity.setText("");
        assertFalse(form.binding.buttonContinue.isEnabled());
        form.binding.editTextCity.setText("Springfield");
        // Tapping the consent text must start an activity whose data is the consent page for the
        // en-us market.
        form.binding.textViewConsent.performClick();
        assertEquals("https://www.hearing-brand.example/en-us/consent",
                shadowOf(activity).getNextStartedActivity().getDataString());
        // Back on the form asks before leaving; staying keeps the form.
        activity.onBackPressed();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(current(activity) instanceof ContactFormFragment);
        // The lead count before sending makes the later check independent of leads left by earlier
        // runs.
        int sent = leads().size();
        // A quick second tap sends nothing more.
        form.binding.buttonContinue.performClick();
        form.binding.buttonContinue.performClick();
        TestHost.waitFor(() -> current(activity) instanceof InfoSubmittedFragment);
        Thread.sleep(500); // time for a second send to arrive, if one was made
        // Back on the submitted screen must finish the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        JsonArray received = leads();
        // Exactly one new lead, the last in the list, carrying the name, email, score as "2.5",
        // equipment and country.
        assertEquals(sent + 1, received.size());
        JsonObject lead = received.get(received.size() - 1).getAsJsonObject();
        assertEquals("Ada Tester", lead.get("firstname").getAsString());
        assertEquals("ada@example.com", lead.get("email").getAsString());
        assertEquals("2.5", lead.get("score").getAsString());
        assertEquals("SPEAKERS", lead.get("equipment").getAsString());
        assertEquals("us", lead.get("country").getAsString());
    }

    @Test
    public void perfectScoreOffersSharingTheTest() throws Exception {
        DallaLinActivity activity = start(blobStore(10000));
        answerQuestions(activity);
        // Turning the device keeps the step reached.
        activity = controller.recreate().get();
        assertTrue(current(activity) instanceof DallaLinSoundFragment);
        // No wrong answers gives the top score, which must lead to the share screen.
        takeSoundTest(activity, 0);
        assertTrue(current(activity) instanceof ShareResultsFragment);
        TestHost.waitFor(() -> Localytics.events.contains("hearing-test-completed"));
    }

    @Test
    public void failedAssetDownloadShowsTheLoadingError() throws Exception {
        DallaLinActivity activity = start(null); // the code's own placeholder account: no store to reach
        // start has already waited for the load to end, so FAILED can be checked directly.
        assertEquals(LoadStatus.FAILED, activity.viewModel.sessionStatus.getValue());
        answerQuestions(activity);
        Fragment last = current(activity);
        // With assets failed, Continue on the last questionnaire screen leaves it showing and
        // raises the loading error toast, and the button stays enabled.
        assertTrue(last instanceof QuestionnaireFragment);
        assertEquals(activity.getString(R.string.questionnaire_loading_error_text), ShadowToast.getTextOfLatestToast());
        assertTrue(((QuestionnaireFragment) last).binding.buttonContinue.isEnabled());
    }
}
