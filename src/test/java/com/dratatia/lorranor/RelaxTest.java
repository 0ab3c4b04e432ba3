/*
 * Checks the Relax tab's three entries, each from the main screen. setUp installs the playback
 * service, starts MainActivity and selects the Relax tab. tapRow clicks a row and returns the
 * activity intent that the click started. The helpers layout and find give the view tree real
 * bounds and search it by type. Breathing checks the speed pager, the circle's animation and a
 * saved session. Meditations checks the list order, a play/pause round trip and the tab switch.
 * Pleasant activities checks the stored checklist, the reminder alarm and the notification's
 * target.
 */
package com.dratatia.lorranor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NavUtils;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.dratatia.lorranor.architecture.presentation.breathing.BreathingActivity;
import com.dratatia.lorranor.architecture.presentation.breathing.BreathingCircleView;
import com.dratatia.lorranor.architecture.presentation.meditations.GuidedMeditationFullscreenActivity;
import com.dratatia.lorranor.architecture.presentation.meditations.MeditationsActivity;
import com.dratatia.lorranor.coping.local_push.LocalPushReceiver;
import com.localytics.androidx.Localytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.audio.SoundScapePlayer2;
import app.fragments.PleasantActivitiesFragment;

/** The Relax section, breathing, meditations and pleasant activities. */
@RunWith(RobolectricTestRunner.class)
public class RelaxTest {
    /**
     * Its player is the binder the meditation player binds to.
     */
    private SoundScapeService service;
    /**
     * Rebuilt before each test, with the Relax tab already selected.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        service = TestHost.installPlaybackService();
        main = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        // Removes the intent MainActivity started at launch from the queue, so that tapRow's later
        // call returns what the tap started rather than this leftover.
        shadowOf(main).getNextStartedActivity();
        main.binding.navigation.setSelectedItemId(R.id.action_relax);
    }

    /**
     * Returns null if the click started no activity.
     */
    private Intent tapRow(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Measures exactly 1080 × 1920 and lays out at the origin. Bounds comparisons need this, and a
     * RecyclerView only creates item views during layout.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /**
     * Pre-order search: the root first, then each child subtree in index order. So get(0) is the
     * first match in document order, and the root counts if it matches.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /**
     * Counts only sessions with a positive duration; try-with-resources closes the cursor even if
     * the count throws.
     */
    private static int breathingRows() {
        try (Cursor c = App.getDatabaseManager().getReadableDatabase()
                .rawQuery("SELECT duration FROM breathing_sessions WHERE duration > 0", null)) {
            return c.getCount();
        }
    }

    @Test
    public void breathingSpeedAnimatesTheCircleAndLeavingSavesASession() throws Exception {
        Intent intent = tapRow(R.id.tv_deep_breathing);
        // The circle's cycle restarts itself without end: frames run only when the test asks.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        assertEquals(BreathingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<BreathingActivity> controller = Robolectric.buildActivity(BreathingActivity.class, intent).setup();
        View root = controller.get().getWindow().getDecorView();
        // The first ViewPager in pre-order, the speed pager.
        ViewPager pager = find(root, ViewPager.class).get(0);
        // Page 2 is the third speed; selecting it records the analytics event checked next.
        pager.setCurrentItem(2);
        assertTrue(Localytics.events.contains("breath-speed-selected"));
        layout(root);
        // The pages start below the speed tabs, so a finger reaches the tabs.
        assertTrue(pager.getTop() >= find(root, TabLayout.class).get(0).getBottom());
        BreathingCircleView circle = find(root, BreathingCircleView.class).get(0);
        // The circle's cycle is already running after setup, made of four child animations.
        assertTrue(circle.animatorSet.isStarted());
        assertEquals(4, circle.animatorSet.getChildAnimations().size());
        assertNotNull(circle.textSwitcher);

        Thread.sleep(20);
        // Up (the host's navigateUpTo, which Robolectric leaves undone) goes to the main screen.
        assertEquals(MainActivity.class.getName(),
                NavUtils.getParentActivityIntent(controller.get()).getComponent().getClassName());
        // Pausing the activity is what stores the breathing session; the write finishes off the
        // main thread, so the test polls for exactly one row.
        controller.pause();
        TestHost.waitFor(() -> breathingRows() == 1);
    }

    @Test
    public void meditationsListWithMinutesAndOnePlays() throws Exception {
        Intent intent = tapRow(R.id.tv_guided_meditation);
        assertEquals(MeditationsActivity.class.getName(), intent.getComponent().getClassName());
        MeditationsActivity activity = Robolectric.buildActivity(MeditationsActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        RecyclerView list = find(root, RecyclerView.class).get(0);
        List<String> texts = new ArrayList<>();
        // Items arrive asynchronously, so each pass lays out again and rebuilds texts from
        // scratch; texts therefore holds only what the list currently shows.
        TestHost.waitFor(() -> {
            layout(root);
            texts.clear();
            for (TextView view : find(list, TextView.class)) {
                texts.add(view.getText().toString());
            }
            return texts.contains("Calm Breath");
        });
        int body = texts.indexOf("Body Scan");
        int calm = texts.indexOf("Calm Breath");
        // Both titles are present and Body Scan is listed above Calm Breath.
        assertTrue(body >= 0 && body < calm);
        // At least one duration such as "10 min" is shown; the message lists all texts if none
        // matches.
        assertTrue(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("1") && t.contains("min")));

        // get() throws if no title reads "Body Scan".
        View tile = find(list, TextView.class).stream()
                .filter(v -> v.getText().toString().equals("Body Scan")).findFirst().get();
        // Climbs to the list's direct child, the item view that handles the click.
        while (tile.getParent() != list) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuidedMeditationFullscreenActivity.class.getName(), play.getComponent().getClassName());
        GuidedMeditationFullscreenActivity player = Robolectric.buildActivity(GuidedMeditationFullscreenActivity.class, play).setup().get();
        SoundScapePlayer2 binder = service.player;
        player.binding.btnPlayback.performClick();
        // Playback starts asynchronously, so the test waits for the binder to report playing.
        TestHost.waitFor(binder::isPlaying);
        assertEquals("Body Scan", player.binding.textView.getText().toString());
        // The remaining time settles to a two-digit mm:ss form, such as "01:00" for the one-minute
        // files TestHost reports.
        TestHost.waitFor(() -> player.binding.timeRemaining.getText().toString().matches("\\d\\d:\\d\\d"));
        player.binding.btnPlayback.performClick();
        // The second click pauses at once, with no wait.
        assertFalse(binder.isPlaying());

        // A real touch through the window, so the tab is reached only if nothing covers it; tab 1
        // selects page 1.
        TestHost.tap(find(root, TabLayout.class).get(0).getTabAt(1).view);
        assertEquals(1, find(root, ViewPager.class).get(0).getCurrentItem());
    }

    @Test
    public void pleasantActivitiesSaveTheChecklistAndScheduleTheReminder() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted so that the reminder is allowed to post its notification.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.findViewById(R.id.tv_pleasant_activities).performClick();
        // Runs the fragment transaction now, so the fragment is found in R.id.content.
        main.getSupportFragmentManager().executePendingTransactions();
        PleasantActivitiesFragment fragment = (PleasantActivitiesFragment)
                main.getSupportFragmentManager().findFragmentById(R.id.content);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        fragment.binding.sportCtv.performClick();
        assertTrue(fragment.binding.sportCtv.isChecked());
        // Checking one activity stores a one-element JSON array.
        assertEquals(1, new org.json.JSONArray(App.getSharedPreferences2().getString("pleasantActivitiesOptions", "")).length());
        // A checked activity schedules the reminder alarm.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());

        fragment.binding.sportCtv.performClick();
        // Unchecking the only activity cancels the alarm.
        assertNull(shadowOf(alarms).getNextScheduledAlarm());

        // The reminder's notification opens the main screen on pleasant activities.
        new LocalPushReceiver().onReceive(app, new Intent());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification's content PendingIntent is unwrapped to the Intent it would send.
        Intent open = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals("com.dratatia.lorranor.localbroadcast", open.getAction());
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
    }
}
