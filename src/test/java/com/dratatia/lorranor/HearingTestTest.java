package com.dratatia.lorranor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import android.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.dratatia.lorranor.architecture.presentation.dallalin.DallaLinActivity;
import com.localytics.androidx.Localytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.dallalin.DallaLinGenderFragment;
import app.dallalin.QuestionnaireFragment;
import app.dallalin.StartScreenFragment;

/** J12, its first steps: start, gender and birth year, then the question steps. */
@RunWith(RobolectricTestRunner.class)
public class HearingTestTest {

    private static Fragment current(DallaLinActivity activity) {
        activity.getSupportFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_dallaLin);
    }

    @Test
    public void startThenGenderAndBirthYearLeadToTheQuestions() throws Exception {
        TestHost.installPlaybackService();
        DallaLinActivity activity = Robolectric.buildActivity(DallaLinActivity.class,
                DallaLinActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        StartScreenFragment start = (StartScreenFragment) current(activity);
        start.binding.buttonContinue.performClick();

        DallaLinGenderFragment gender = (DallaLinGenderFragment) current(activity);
        gender.binding.buttonFemale.performClick();
        gender.binding.buttonYear.performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gender.binding.buttonContinue.isEnabled());
        TestHost.waitFor(() -> Localytics.events.contains("hearing-test-gender-age-selected"));

        gender.binding.buttonContinue.performClick();
        assertTrue(current(activity) instanceof QuestionnaireFragment);
    }
}
