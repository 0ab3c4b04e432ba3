/*
 * Tests the My Relief section of MainActivity and the settings screen it leads to: the card list,
 * the about page, the usage-tracking switch and the balance dialog. MyPlanTest also uses the
 * static helpers layout and assertTextsApart. Cards are tapped through open(), which retries until
 * the card's state has arrived and a start is recorded. The player field holds the player from the
 * installed playback service, so the balance test can play a scape and read its volume while the
 * dialog edits it.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dratatia.lorranor.architecture.presentation.about.AboutActivity;
import com.dratatia.lorranor.architecture.presentation.history.HistoryActivity;
import com.dratatia.lorranor.architecture.presentation.questionnaire.QuestionnaireActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.localytics.androidx.Localytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.audio.SoundScapePlayer2;
import app.balance.BalanceDialogFragment;
import app.onboarding.SettingsFragment;

/** The My Relief cards, settings, about and balance. */
@RunWith(RobolectricTestRunner.class)
public class MyReliefTest {
    private SoundScapePlayer2 player;

    @Before
    public void setUp() {
        player = TestHost.installPlaybackService().player;
    }

    static RecyclerView showCards() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        main.binding.navigation.setSelectedItemId(R.id.action_my_relief);
        RecyclerView cards = main.findViewById(R.id.recyclerView);
        // RecyclerView creates views only for items inside its laid-out bounds, so the window is
        // laid out again on each poll until every adapter item has a child view.
        TestHost.waitFor(() -> {
            layout(main.getWindow().getDecorView());
            return cards.getChildCount() == cards.getAdapter().getItemCount();
        });
        // Drops the intro launched on a first start, so open() reads only what a card tap starts.
        shadowOf(main).getNextStartedActivity();
        return cards;
    }

    static void layout(View root) {
        // The 4000-pixel height keeps all the cards inside the list at once, so showCards can see
        // a child for every item.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /**
     * The intent caught by the latest open() call, kept for callers that need more than its class
     * name.
     */
    static Intent lastStarted;

    /** No text of a card is drawn over another. */
    static void assertTextsApart(ViewGroup group, List<Rect> shown) {
        // Walks the tree depth first, adding each visible text's screen bounds to shown. Groups
        // are searched only when VISIBLE, so texts inside invisible or gone groups are skipped.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            Rect rect = new Rect();
            // getGlobalVisibleRect returns false for a text with no visible area, so such a view
            // is neither checked nor added.
            if (child instanceof TextView && child.getGlobalVisibleRect(rect)) {
                for (Rect other : shown) {
                    // Rect.intersects needs a real overlap, so texts whose edges only touch still
                    // pass, e.g. one ending at y 100 and the next starting at y 100.
                    assertFalse(((TextView) child).getText() + " covers another text", Rect.intersects(rect, other));
                }
                shown.add(rect);
            } else if (child instanceof ViewGroup && child.getVisibility() == View.VISIBLE) {
                assertTextsApart((ViewGroup) child, shown);
            }
        }
    }

    /** Taps the card once its state has arrived, and names the screen it opened. */
    static String open(RecyclerView cards, int position) throws Exception {
        MainActivity main = (MainActivity) cards.getContext();
        // A one-slot array lets the lambda hand back the started intent, since a lambda cannot
        // assign a local variable.
        Intent[] started = new Intent[1];
        TestHost.waitFor(() -> {
            layout(main.getWindow().getDecorView());
            // The tap is repeated on each poll, because a click made before the card's state
            // arrives starts nothing.
            cards.findViewHolderForAdapterPosition(position).itemView.performClick();
            started[0] = shadowOf(main).getNextStartedActivity();
            return started[0] != null;
        });
        lastStarted = started[0];
        return started[0].getComponent().getClassName();
    }

    @Test
    public void cardsOpenTheirScreens() throws Exception {
        RecyclerView cards = showCards();
        assertEquals(4, cards.getAdapter().getItemCount());
        for (int i = 0; i < cards.getChildCount(); i++) {
            assertTextsApart((ViewGroup) cards.getChildAt(i), new ArrayList<>());
        }
        // No plan yet: the plan card starts the questionnaire.
        assertEquals(QuestionnaireActivity.class.getName(), open(cards, 0));
        assertEquals(HistoryActivity.class.getName(), open(cards, 1));
        // Position 2 is the card that carries the badge; it is not tapped here.
        assertTrue(cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.badge) != null);
        assertEquals(PreferenceActivity.class.getName(), open(cards, 3));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void downloadsCardIsHiddenWhenTheFlagIsOff() throws Exception {
        App.getAppConfig();
        // The private defaults map of the shared FirebaseRemoteConfig instance is edited through
        // reflection, so the flag reads false during this test.
        Field field = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        field.setAccessible(true);
        Map<String, String> defaults = (Map<String, String>) field.get(FirebaseRemoteConfig.getInstance());
        defaults.put("downloads_section_enabled", "false");
        try {
            RecyclerView cards = showCards();
            assertEquals(3, cards.getAdapter().getItemCount());
            // With the downloads card gone, the settings card moves up from position 3 to position
            // 2.
            assertEquals(PreferenceActivity.class.getName(), open(cards, 2));
        } finally {
            // The instance is shared across tests, so the default is set back to true even when an
            // assertion fails.
            defaults.put("downloads_section_enabled", "true");
        }
    }

    private static SettingsFragment settings(PreferenceActivity activity) {
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    @Test
    public void settingsOpenAboutAndTrackUsageIsTheTrackersSetting() {
        // A browser on the device.
        android.content.pm.ResolveInfo browser = new android.content.pm.ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Registers the browser for the website's VIEW intent, so that intent resolves to an
        // activity when the about screen's button fires it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.about_website))), browser);
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
        settings(activity).findPreference("track_usage").performClick();
        // One click turns usage tracking off; the stored value is read with true as its default.
        assertFalse(App.getSharedPreferences2().getBoolean("track_usage", true));

        settings(activity).findPreference(activity.getString(R.string.pref_key_about)).performClick();
        Intent about = shadowOf(activity).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        aboutActivity.binding.websiteButton.performClick();
        Intent site = shadowOf(aboutActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals(aboutActivity.getString(R.string.about_website), site.getDataString());
    }

    private BalanceDialogFragment openBalance(PreferenceActivity activity) {
        settings(activity).findPreference(activity.getString(R.string.pref_key_balance)).performClick();
        // Commits the dialog's transaction, so it can be found by its tag right away.
        activity.getSupportFragmentManager().executePendingTransactions();
        return (BalanceDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Balance dialog");
    }

    @Test
    public void balanceFollowsTheSliderOkKeepsCancelRestores() throws Exception {
        player.setSoundScape(App.getSoundLibrary().getSoundScape(1));
        player.resume();
        // 0.5 is the starting balance that the Cancel button must bring back.
        player.setVolume(0.5f);
        PreferenceActivity activity = Robolectric.buildActivity(PreferenceActivity.class).setup().get();

        BalanceDialogFragment dialog = openBalance(activity);
        dialog.binding.balanceSlider.setProgress(dialog.binding.balanceSlider.getMax());
        // The slider changes the player's volume at once, before any button is pressed.
        assertEquals(1f, player.getVolume(), 0.001f);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0.5f, player.getVolume(), 0.001f);

        dialog = openBalance(activity);
        dialog.binding.balanceSlider.setProgress(0);
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0f, player.getVolume(), 0.001f);
        TestHost.waitFor(() -> Localytics.events.contains("balance-edited"));
        // Editing the balance leaves playback running.
        assertTrue(player.isPlaying());
    }
}
