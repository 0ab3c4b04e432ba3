/*
 * Opens the billing screen under Robolectric and waits for its alert, whose message must be the
 * subscription-not-supported string. Confirming the alert must finish the activity. A
 * BillingRepository built over the app's subscription preferences must then still report a
 * NON_ACTIVE pending state.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dratatia.lorranor.architecture.presentation.billing.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.repository.BillingRepository;
import app.lorranor.Progress;

/** With no store on the machine the subscribe screen reports billing unavailable. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {

    @Test
    public void noStoreShowsNotSupportedAndTheAppStaysUnpaid() throws Exception {
        TestHost.installPlaybackService();
        BillingActivity activity = Robolectric.buildActivity(BillingActivity.class).setup().get();
        // The dialog may appear after setup returns, so the test waits until the latest shown
        // dialog is an AlertDialog before casting it.
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.subscription_not_supported),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper's queued work, so the click's handling, including any finish call,
        // takes effect before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // A new repository over the same preferences reads the stored pending state; NON_ACTIVE
        // means the failed screen recorded no subscription.
        BillingRepository billing = new BillingRepository(App.getSubscriptionPreferences(), App.getGson());
        assertEquals(Progress.ProgressState.NON_ACTIVE, billing.getPending().getState());
    }
}
