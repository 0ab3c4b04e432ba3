/*
 * Drives the plan questionnaire under Robolectric from its first page to the saved plan. setUp
 * installs the playback service and points the plan service URL preference at a local server. open
 * builds the activity and waits until its fragment has a pager adapter and a sound player; next
 * clicks the enabled Next button and drains the main looper. The first test answers every goal,
 * previews two tone choices through the bound player, waits for the result page, then checks the
 * stored session and what My Plan shows. The second leaves through the cancel dialog and checks
 * that no session is stored.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.dratatia.lorranor.architecture.presentation.questionnaire.QuestionnaireActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.lorranor.Goal;
import app.lorranor.Progress;
import app.plan.PlanState;
import app.questionnaire.QuestionnaireFragment;
import app.repository.BillingRepository;
import app.repository.PlanRepository;

/** The plan questionnaire, against the plan service stand-in that tools/test-servers.sh starts. */
@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    /**
     * Installed anew for each test; its player is read to learn which sound a tone page is
     * previewing.
     */
    private SoundScapeService service;

    @Before
    public void setUp() {
        // Installed before any activity is built, so that the activity's bindService is answered
        // with this service's binder.
        service = TestHost.installPlaybackService();
        // Set before either test opens the questionnaire; the loading page fetches the plan from
        // this URL.
        App.getSharedPreferences2().edit().putString("plan_service_url", "http://localhost:10200/").commit();
    }

    /**
     * setup() takes the activity through create, start and resume. waitFor then idles the main
     * looper until the fragment has both its pager adapter and its player, so callers can click
     * pages at once; it fails after 500 tries.
     */
    private static QuestionnaireFragment open() throws Exception {
        QuestionnaireActivity activity = Robolectric.buildActivity(QuestionnaireActivity.class,
                QuestionnaireActivity.createIntent(org.robolectric.RuntimeEnvironment.getApplication())).setup().get();
        QuestionnaireFragment fragment = activity.fragment;
        TestHost.waitFor(() -> fragment.pagerAdapter != null && fragment.soundPlayer != null);
        return fragment;
    }

    /**
     * The assertion comes before the click, so a page whose answers are incomplete fails here
     * instead of being clicked in vain; idling then runs the posted page change.
     */
    private static void next(QuestionnaireFragment fragment) {
        assertTrue(fragment.binding.next.isEnabled());
        fragment.binding.next.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void answeringEverythingAndSavingMakesThePlanThatMyPlanShows() throws Exception {
        QuestionnaireFragment fragment = open();
        // Each question's text stands above its choices.
        MyReliefTest.layout(fragment.requireActivity().getWindow().getDecorView());
        MyReliefTest.assertTextsApart(fragment.binding.viewPager, new ArrayList<>());
        // By now the questionnaire data has loaded, because open waited for the pager adapter.
        List<Goal> goals = fragment.viewModel.getQuestionnaireLiveData().getValue().getGoals();
        for (int i = 0; i < goals.size(); i++) {
            Goal goal = goals.get(i);
            // The goals come two to a page; the last one is the minutes a day to invest.
            fragment.pagerAdapter.onAnswer(goal.getType(), (Goal.Frequency) goal.getFrequencies().get(1));
            // Odd indexes close a page: with four goals, Next is clicked after i = 1 and after i =
            // 3.
            if (i % 2 == 1) {
                next(fragment);
            }
        }
        // The tone page: a hiss, previewed through the bound player.
        fragment.binding.viewPager.findViewById(R.id.typeB).performClick();
        assertEquals(6000, service.player.getSoundScape().getTracks().get(0).getSoundId());
        next(fragment);
        fragment.binding.viewPager.findViewById(R.id.environmentalToggle).performClick();
        assertEquals(1005, service.player.getSoundScape().getTracks().get(0).getSoundId());
        next(fragment);
        // Balance, then the plan is fetched on the loading page and the result page follows.
        next(fragment);
        // No error shows while the plan is fetched.
        assertFalse(fragment.binding.viewPager.findViewById(R.id.errorHeader).isShown());
        // The fetch runs off the main thread and the pager moves by itself, so the test polls
        // until the last page (count - 1) is current.
        TestHost.waitFor(() -> fragment.binding.viewPager.getCurrentItem() == fragment.pagerAdapter.getCount() - 1);
        // The result page shows the plan's first week: fifteen minutes a day.
        android.view.View therapy = fragment.binding.viewPager.findViewById(R.id.soundTherapy);
        // 15 minutes × 7 days = 105 minutes, or 6,300,000 ms, formatted with the app's own hour
        // and minute abbreviations, so the text matches whatever the screen prints.
        assertEquals(app.util.AppUtils.formatDuration(TimeUnit.MINUTES.toMillis(15 * 7),
                        fragment.getString(R.string.time_abbreviation_hours), fragment.getString(R.string.time_abbreviation_minutes)),
                ((android.widget.TextView) therapy.findViewById(R.id.goal)).getText().toString());
        next(fragment);
        TestHost.waitFor(() -> fragment.requireActivity().isFinishing());
        // The last Next finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(fragment.requireActivity()).getResultCode());
        // A fresh repository reads the stored preferences, so this checks what was persisted
        // rather than in-memory state.
        assertEquals("casualA", new PlanRepository(App.getMyPlanPreferences(), App.getGson())
                .getActiveSession().getProgram().getName());

        // Paid: set by the test alone.
        new BillingRepository(App.getSubscriptionPreferences(), App.getGson())
                .setPending(new Progress(Progress.ProgressState.ACTIVE, "premium", 0, ""));
        // The pending ACTIVE premium progress is written before My Plan opens, so the plan state
        // comes out CURRENT.
        PlanState state = MyPlanTest.open().viewModel.getPlanState().getValue();
        assertEquals(PlanState.CURRENT, state.getType());
        // The same 105 minutes as on the result page, in milliseconds.
        assertEquals(TimeUnit.MINUTES.toMillis(15 * 7), state.getChartData().getSoundscapeUsage().goalMillis);
    }

    @Test
    public void leavingKeepsNoPlan() throws Exception {
        QuestionnaireFragment fragment = open();
        fragment.binding.viewPager.findViewById(R.id.cancelButton).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button confirms leaving.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.waitFor(() -> fragment.requireActivity().isFinishing());
        assertNull(new PlanRepository(App.getMyPlanPreferences(), App.getGson()).getActiveSession());
    }
}
