/*
 * Covers the end-of-week summary: how MainActivity opens it and acts on its result, and which
 * motivation header and circle colour it shows for a week's played minutes. The first test answers
 * the main screen's reminder prompt with true, builds EndOfWeekActivity from the intent
 * MainActivity sent, and checks that confirming returns RESULT_OK and selects My Relief in the
 * navigation, while cancelling returns RESULT_CANCELED. The second stores a plan that began just
 * over seven days ago with a 60 minute goal. For each of six played totals it rebuilds the
 * sessions table and the screen, then checks the header and the circle colour.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import com.dratatia.lorranor.architecture.presentation.endofweek.EndOfWeekActivity;
import com.dratatia.lorranor.architecture.presentation.widget.AchievementCircle;

import com.dratatia.lorranor.model.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.lorranor.DailyPlan;
import app.lorranor.Program;
import app.lorranor.Summary;
import app.repository.PlanRepository;
import app.report.WeeklySummaryFragment;
import app.util.AppUtils;

/** The end-of-week summary from the main screen's prompt. */
@RunWith(RobolectricTestRunner.class)
public class EndOfWeekTest {

    @Test
    public void promptOpensTheSummaryAndConfirmSelectsMyRelief() throws Exception {
        TestHost.installPlaybackService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Takes any activity started during setup off the queue, so the request read below is the
        // one the prompt answer starts.
        shadowOf(main).getNextStartedActivity();
        // Setting the reminder answer to true is what makes MainActivity start the summary for a
        // result, with request code 12345.
        main.viewModel.getReminderAnswer().setValue(true);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EndOfWeekActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(12345, request.requestCode);

        // The summary is built from the very intent MainActivity sent, so it gets the same extras.
        EndOfWeekActivity summary = Robolectric.buildActivity(EndOfWeekActivity.class, request.intent).setup().get();
        // The first fragment in the manager is taken as the WeeklySummaryFragment, and its binding
        // is used to press the buttons.
        WeeklySummaryFragment fragment = (WeeklySummaryFragment) summary.getSupportFragmentManager().getFragments().get(0);
        fragment.binding.nextPlanButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
        assertTrue(summary.isFinishing());

        // The result is delivered to MainActivity by hand with receiveResult; idling the looper
        // then lets it act on RESULT_OK and change the navigation selection.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.action_my_relief, main.binding.navigation.getSelectedItemId());

        // A second summary built from the same intent checks the cancel path, because the first
        // one has already finished.
        EndOfWeekActivity dismissed = Robolectric.buildActivity(EndOfWeekActivity.class, request.intent).setup().get();
        ((WeeklySummaryFragment) dismissed.getSupportFragmentManager().getFragments().get(0)).binding.cancelButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dismissed).getResultCode());
    }

    /**
     * A plan whose first week, just ended, asked for an hour of soundscapes: the summary grades the
     * minutes played in that week, not today's, one case per boundary the calculator names.
     */
    @Test
    public void summaryGradesTheWeekThatEnded() throws Exception {
        TestHost.installPlaybackService();
        // now is read once so the plan start and both session times are measured from the same
        // instant.
        long now = System.currentTimeMillis();
        long minute = TimeUnit.MINUTES.toMillis(1);
        // Seven days and one minute back, so the plan's first week ended a minute ago and a
        // session from just now falls in week two.
        long start = now - TimeUnit.DAYS.toMillis(7) - minute;
        new PlanRepository(App.getMyPlanPreferences(), App.getGson()).setActiveSession(new DailyPlan(new Date(start),
                new Program(Program.ProgramLevel.BEGINNER_A, "Plan"), Collections.singletonList(
                        new Summary(60 * minute, 0, 0, Collections.emptyList(), Collections.emptyList())), Collections.emptyList()));
        // Each played total pairs with the header at the same index. Against the 60 minute target,
        // 60 gives excellent, 45 good, 44 and 30 keep, 15 working and 14 positive, so each pair
        // sits on one side of a boundary.
        int[] played = {60, 45, 44, 30, 15, 14};
        int[] headers = {R.string.end_of_week_motivation_excellent_header, R.string.end_of_week_motivation_good_header,
                R.string.end_of_week_motivation_keep_header, R.string.end_of_week_motivation_keep_header,
                R.string.end_of_week_motivation_working_header, R.string.end_of_week_motivation_positive_header};
        for (int i = 0; i < played.length; i++) {
            // The sessions table is emptied on each pass so only this case's two rows count.
            App.getDatabaseManager().getWritableDatabase().delete("sessions", null, null);
            // One minute into the plan and lasting played[i] minutes, so all of it falls inside
            // the week that ended.
            App.getDatabaseManager().insertSession(new Session(-1, start + minute, played[i] * minute, 1, -1));
            // Today's first use, which opened the summary, belongs to the new week.
            App.getDatabaseManager().insertSession(new Session(-1, now - minute / 2, 5 * minute, 1, -1));
            // Built without an intent; the controller is kept so the screen can be taken through
            // its lifecycle at the end of the pass.
            org.robolectric.android.controller.ActivityController<EndOfWeekActivity> screen =
                    Robolectric.buildActivity(EndOfWeekActivity.class).setup();
            EndOfWeekActivity summary = screen.get();
            WeeklySummaryFragment fragment = (WeeklySummaryFragment) summary.getSupportFragmentManager().getFragments().get(0);
            // The header is read only after the view model has posted a summary.
            TestHost.waitFor(() -> fragment.viewModel.getSummary().getValue() != null);
            assertEquals(summary.getString(headers[i]), fragment.binding.motivationHeader.getText().toString());
            // Each plan's circle is drawn in the plan's colour.
            View root = summary.getWindow().getDecorView();
            // Layout runs inside the wait, on every check, because the achievement list only gains
            // children once its data is set and the views are measured.
            TestHost.waitFor(() -> {
                MyReliefTest.layout(root);
                return fragment.binding.achievementList.getChildCount() > 0;
            });
            AchievementCircle circle = fragment.binding.achievementList.getChildAt(0).findViewById(R.id.progress);
            // The first circle's first data set must use the colour AppUtils.planColor gives for
            // the first item's plan, resolved through ContextCompat.
            assertEquals(ContextCompat.getColor(summary, AppUtils.planColor(fragment.adapter.items.get(0).getPlan())),
                    circle.binding.progressCircle.getData().getDataSets().get(0).getColor(0));
            // Pausing, stopping and destroying the screen lets each pass start from a fresh
            // activity.
            screen.pause().stop().destroy();
        }
        // After the screens have shown, the plan-week-finished event must be among
        // Localytics.events.
        TestHost.waitFor(() -> com.localytics.androidx.Localytics.events.contains("plan-week-finished"));
    }
}
