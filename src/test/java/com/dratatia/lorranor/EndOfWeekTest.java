package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dratatia.lorranor.architecture.presentation.endofweek.EndOfWeekActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import app.report.WeekSummary;
import app.report.WeekSummaryCalculator;
import app.report.WeeklySummaryFragment;

/** J17: the end-of-week summary from the main screen's prompt. */
@RunWith(RobolectricTestRunner.class)
public class EndOfWeekTest {

    @Test
    public void promptOpensTheSummaryAndConfirmSelectsMyRelief() throws Exception {
        TestHost.installPlaybackService();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(main).getNextStartedActivity();
        main.viewModel.getReminderAnswer().setValue(true);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(EndOfWeekActivity.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(12345, request.requestCode);

        EndOfWeekActivity summary = Robolectric.buildActivity(EndOfWeekActivity.class, request.intent).setup().get();
        WeeklySummaryFragment fragment = (WeeklySummaryFragment) summary.getSupportFragmentManager().getFragments().get(0);
        fragment.binding.nextPlanButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(summary).getResultCode());
        assertTrue(summary.isFinishing());

        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.action_my_relief, main.binding.navigation.getSelectedItemId());

        EndOfWeekActivity dismissed = Robolectric.buildActivity(EndOfWeekActivity.class, request.intent).setup().get();
        ((WeeklySummaryFragment) dismissed.getSupportFragmentManager().getFragments().get(0)).binding.cancelButton.performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dismissed).getResultCode());
    }

    @Test
    public void gradeBoundaries() {
        WeekSummaryCalculator calculator = new WeekSummaryCalculator();
        assertEquals(WeekSummary.Grade.EXCELLENT, calculator.gradeFor(100));
        assertEquals(WeekSummary.Grade.GOOD, calculator.gradeFor(99));
        assertEquals(WeekSummary.Grade.GOOD, calculator.gradeFor(75));
        assertEquals(WeekSummary.Grade.KEEP_IT_UP, calculator.gradeFor(74));
        assertEquals(WeekSummary.Grade.KEEP_IT_UP, calculator.gradeFor(50));
        assertEquals(WeekSummary.Grade.KEEP_WORKING, calculator.gradeFor(49));
        assertEquals(WeekSummary.Grade.KEEP_WORKING, calculator.gradeFor(25));
        assertEquals(WeekSummary.Grade.STAY_POSITIVE, calculator.gradeFor(24));
    }
}
