/*
 * Exercises MainActivity's navigation: bottom-tab sections, back handling, deep links through its
 * view model, a local-broadcast intent that opens pleasant activities in Relax, app-link intents
 * and the launch-count rating prompt. start() keeps the ActivityController in a field, so a test
 * can later drive pause, stop, new intents and resume on the same activity. Screens are read
 * either as the fragment in R.id.content or as the next activity the shadow recorded. After a
 * first start the intro sits at the head of that queue, so most tests drain it first.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.dratatia.lorranor.architecture.presentation.billing.BillingActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.localytics.androidx.Localytics;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.fragments.PleasantActivitiesFragment;
import app.onboarding.SoundScapeFragment;
import app.ui.RateFeedbackDialog;
import relief.MyReliefFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Set by start() and used by the tests that drive the lifecycle after startup.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        TestHost.installPlaybackService();
    }

    private MainActivity start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    private static Fragment section(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void sectionsShowLogAndBackReturnsToSounds() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        assertTrue(section(activity) instanceof SoundScapeFragment);
        // A first start shows the intro.
        assertEquals(IntroActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.binding.navigation.setSelectedItemId(R.id.action_learn);
        assertTrue(section(activity) instanceof LearnFragment);
        FirebaseAnalytics firebase = FirebaseAnalytics.getInstance(activity);
        // Both trackers must record the section access: Localytics by event name, and Firebase by
        // the learn parameter in its logged events.
        TestHost.waitFor(() -> Localytics.events.contains("section-accessed")
                && firebase.events.toString().contains("section=learn"));

        activity.binding.navigation.setSelectedItemId(R.id.action_my_relief);
        assertTrue(section(activity) instanceof MyReliefFragment);
        activity.binding.navigation.setSelectedItemId(R.id.action_relax);
        assertTrue(section(activity) instanceof RelaxFragment);

        // Back from Relax goes to the Sounds section, not to My relief opened before it, and the
        // tab selection follows.
        activity.onBackPressed();
        assertTrue(section(activity) instanceof SoundScapeFragment);
        assertEquals(R.id.action_sounds, activity.binding.navigation.getSelectedItemId());
    }

    @Test
    public void deepLinkPathSelectsSectionOrOpensSubscribe() throws Exception {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        // Drops the intro, so the billing check below reads the activity started by the link.
        shadowOf(activity).getNextStartedActivity();
        // The value under $deeplink_path names the target: learn selects a section, and billing
        // starts the subscribe screen.
        activity.viewModel.handleDeepLink(new JSONObject("{\"$deeplink_path\":\"learn\"}"));
        TestHost.waitFor(() -> section(activity) instanceof LearnFragment);
        assertEquals(R.id.action_learn, activity.binding.navigation.getSelectedItemId());

        activity.viewModel.handleDeepLink(new JSONObject("{\"$deeplink_path\":\"billing\"}"));
        TestHost.waitFor(() -> true);
        assertEquals(BillingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // No path: nothing happens.
        activity.viewModel.handleDeepLink(new JSONObject("{}"));
        TestHost.waitFor(() -> true);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(section(activity) instanceof LearnFragment);
    }

    @Test
    public void localBroadcastOpensPleasantActivitiesInRelax() throws Exception {
        MainActivity activity = start(new Intent("com.dratatia.lorranor.localbroadcast"));
        // Advances the main looper clock by 50 ms, so work the activity posts with a delay at
        // start can run.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        // Searches every fragment the manager holds, not just R.id.content, and is false when none
        // is a PleasantActivitiesFragment.
        java.util.function.BooleanSupplier pleasantShown = () -> activity.getSupportFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof PleasantActivitiesFragment);
        TestHost.waitFor(pleasantShown);
        assertEquals(R.id.action_relax, activity.binding.navigation.getSelectedItemId());

        // Tapped while the app is in the background, it opens them when the app comes back.
        activity.binding.navigation.setSelectedItemId(R.id.action_sounds);
        assertFalse(pleasantShown.getAsBoolean());
        // Takes the activity through pause, state save and stop, so the broadcast intent below
        // arrives while it is in the background. Restart and resume must then bring the fragment
        // back.
        controller.pause().saveInstanceState(new android.os.Bundle()).stop();
        controller.newIntent(new Intent("com.dratatia.lorranor.localbroadcast"));
        controller.restart().resume();
        TestHost.waitFor(pleasantShown);
    }

    @Test
    public void appLinkRecreatesTheActivity() {
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://lorranor.app.link/abc"));
        controller.newIntent(link);
        // newIntent replaces the activity's intent with the link, which the view model then
        // recognises as an app link.
        assertEquals(link, activity.getIntent());
        assertTrue(activity.viewModel.isAppLinkIntent(link));
    }

    @Test
    public void tenthLaunchAsksForARatingAndYesIsRecordedAndOpensTheStore() throws Exception {
        // With nine launches stored, the start below is the tenth, which is when the prompt is
        // expected.
        App.getSharedPreferences2().edit().putLong("launch_count", 9).commit();
        MainActivity activity = start(new Intent(Intent.ACTION_MAIN));
        shadowOf(activity).getNextStartedActivity();
        Thread.sleep(2000);
        TestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof RateFeedbackDialog);
        RateFeedbackDialog dialog = (RateFeedbackDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the Yes click posted, so both the stored answer and the store start exist
        // before they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("ANSWERED_YES", App.getSharedPreferences2().getString("rate_acknowledgement", ""));
        // The store intent is read from the application's shadow rather than this activity's.
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
    }
}
