/*
 * Covers the My plan screen in three states: no plan, a plan without a paid subscription, and a
 * paid current week. Each test seeds PlanRepository, the session database and BillingRepository as
 * needed, then open() starts MyPlanActivity and waits for its view model to publish a plan state.
 * With no plan, the landing page starts the questionnaire. With an unpaid plan, the subscribe
 * screen starts at once and cancelling it closes My plan. With a paid plan the week's goals and
 * usage show, and a confirmed reset returns to the landing page.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dratatia.lorranor.architecture.presentation.billing.BillingActivity;
import com.dratatia.lorranor.architecture.presentation.myplan.MyPlanActivity;
import com.dratatia.lorranor.architecture.presentation.questionnaire.QuestionnaireActivity;
import com.dratatia.lorranor.model.Session;
import com.dratatia.lorranor.widget.MyPlanUsageElement;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import app.lorranor.DailyPlan;
import app.lorranor.Program;
import app.lorranor.Progress;
import app.lorranor.Summary;
import app.plan.MyPlanFragment;
import app.plan.PlanState;
import app.repository.BillingRepository;
import app.repository.PlanRepository;

/** My plan, its landing page and the subscription gate. */
@RunWith(RobolectricTestRunner.class)
public class MyPlanTest {

    @Before
    public void setUp() {
        TestHost.installPlaybackService();
    }

    /**
     * Starts MyPlanActivity from its own factory intent and returns its MyPlanFragment once the
     * view model has published a state.
     */
    static MyPlanFragment open() throws Exception {
        MyPlanActivity activity = Robolectric.buildActivity(MyPlanActivity.class,
                MyPlanActivity.createIntent(RuntimeEnvironment.getApplication())).setup().get();
        MyPlanFragment fragment = null;
        // Scans every fragment the manager holds; if several match, the last one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyPlanFragment) {
                fragment = (MyPlanFragment) f;
            }
        }
        // Copied into a local that is never reassigned, because the lambda below may only capture
        // effectively final variables. If no MyPlanFragment was found, this is null and the wait
        // fails on it.
        MyPlanFragment plan = fragment;
        TestHost.waitFor(() -> plan.viewModel.getPlanState().getValue() != null);
        return plan;
    }

    /**
     * Saves a plan starting now, with a beginner program and no summaries. With no billing state
     * set, the test below expects it to read as needing a subscription.
     */
    private static void activePlan() {
        new PlanRepository(App.getMyPlanPreferences(), App.getGson()).setActiveSession(new DailyPlan(new Date(),
                new Program(Program.ProgramLevel.BEGINNER_A, "Plan"), Collections.emptyList(), Collections.emptyList()));
    }

    @Test
    public void noPlanShowsTheLandingPageThatStartsTheQuestionnaire() throws Exception {
        MyPlanFragment plan = open();
        assertEquals(PlanState.NO_PLAN, plan.viewModel.getPlanState().getValue().getType());
        // Its header, text, terms and button stand one under another.
        View root = plan.requireActivity().getWindow().getDecorView();
        // Lays the window out at 1080 by 4000, so the overlap check has real bounds to compare.
        MyReliefTest.layout(root);
        MyReliefTest.assertTextsApart((ViewGroup) root, new ArrayList<>());
        plan.requireActivity().findViewById(R.id.letsGoButton).performClick();
        assertEquals(QuestionnaireActivity.class.getName(),
                shadowOf(plan.requireActivity()).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void unpaidPlanOpensSubscribeAndLeavingUnpaidClosesMyPlan() throws Exception {
        activePlan();
        MyPlanFragment plan = open();
        assertEquals(PlanState.SUBSCRIPTION_NEEDED, plan.viewModel.getPlanState().getValue().getType());
        ShadowActivity host = shadowOf(plan.requireActivity());
        // Opening an unpaid plan has already started the subscribe screen for a result, so it is
        // taken from the queue rather than clicked.
        ShadowActivity.IntentForResult subscribe = host.getNextStartedActivityForResult();
        assertEquals(BillingActivity.class.getName(), subscribe.intent.getComponent().getClassName());
        // Returning a cancel and idling the looper delivers the result, which must close My plan.
        host.receiveResult(subscribe.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(plan.requireActivity().isFinishing());
    }

    @Test
    public void paidPlanShowsTheCurrentWeekAndResetDropsIt() throws Exception {
        // This week: 105 minutes of sound therapy asked, 42 played an hour into the plan.
        long minute = TimeUnit.MINUTES.toMillis(1);
        long now = System.currentTimeMillis();
        // The plan started 60 minutes ago with one weekly summary asking for 105 minutes of sound
        // therapy. The session below, played 30 minutes ago, falls inside that week.
        new PlanRepository(App.getMyPlanPreferences(), App.getGson()).setActiveSession(new DailyPlan(new Date(now - 60 * minute),
                new Program(Program.ProgramLevel.BEGINNER_A, "Plan"), Collections.singletonList(
                        new Summary(105 * minute, 0, 0, Collections.emptyList(), Collections.emptyList())), Collections.emptyList()));
        App.getDatabaseManager().insertSession(new Session(-1, now - 30 * minute, 42 * minute, 1, -1));
        // Paid: set by the test alone.
        new BillingRepository(App.getSubscriptionPreferences(), App.getGson())
                .setPending(new Progress(Progress.ProgressState.ACTIVE, "premium", 0, ""));
        MyPlanFragment plan = open();
        assertEquals(PlanState.CURRENT, plan.viewModel.getPlanState().getValue().getType());
        MyPlanUsageElement sound = plan.requireActivity().findViewById(R.id.soundScapeProgress);
        assertEquals("Sound therapy", sound.binding.myPlanUsageElementTitleText.getText().toString());
        // The 105 minutes asked show as 01h:45min, and the 42 played show as 00h:42min.
        assertEquals("01h:45min", sound.binding.goalText.getText().toString());
        assertEquals("00h:42min", sound.binding.usageText.getText().toString());

        // Reset, confirmed: the plan is dropped and the landing page starts a new one.
        plan.requireActivity().findViewById(R.id.planButton).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the view model publishes NO_PLAN; only then is the stored session checked
        // for removal.
        TestHost.waitFor(() -> plan.viewModel.getPlanState().getValue().getType() == PlanState.NO_PLAN);
        assertEquals(null, new PlanRepository(App.getMyPlanPreferences(), App.getGson()).getActiveSession());
        // The next-week page, filled again by the reset, shows one summary.
        assertEquals(1, plan.nextPage.containerView.getChildCount());
    }
}
