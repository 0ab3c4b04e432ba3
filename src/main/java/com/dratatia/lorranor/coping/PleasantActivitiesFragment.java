/*
 * Lets the user pick pleasant activities from ten checkable rows, keeps the selection in
 * preferences and keeps a one-week reminder alarm in step with it. onCreateView collects the bound
 * rows into activityViews, whose order defines the stored indexes, and onResume restores checks
 * from preferences. Each tap toggles a row, saves the whole selection, reschedules or cancels the
 * alarm for LocalPushReceiver, and records an analytics event for that row.
 */
package com.dratatia.lorranor.coping;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.coping.local_push.LocalPushReceiver;

import app.core.common.BaseFragment;
import app.core.common.analytics.AnalyticsParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PleasantActivitiesFragment extends BaseFragment {
    public static final String TAG = PleasantActivitiesFragment.class.getSimpleName();

    @BindView(R.id.header)
    public LinearLayout mHeaderView;

    @BindView(R.id.meet_a_friend_ctv)
    public CheckedTextView meetAFriendCtv;

    @BindView(R.id.volunteer_ctv)
    public CheckedTextView volunteerCtv;

    @BindView(R.id.write_etc_ctv)
    public CheckedTextView writeEtcCtv;

    @BindView(R.id.learn_ctv)
    public CheckedTextView learnCtv;

    @BindView(R.id.spend_time_ctv)
    public CheckedTextView spendTimeCtv;

    @BindView(R.id.play_music_ctv)
    public CheckedTextView playMusicCtv;

    @BindView(R.id.pray_ctv)
    public CheckedTextView prayCtv;

    @BindView(R.id.explore_ctv)
    public CheckedTextView exploreCtv;

    @BindView(R.id.sport_ctv)
    public CheckedTextView sportCtv;

    @BindView(R.id.audiobook_ctv)
    public CheckedTextView audioBookCtv;

    /**
     * Position i in this list is the index written to and read from preferences, so reordering the
     * list changes what saved data means.
     */
    public List<CheckedTextView> activityViews;

    public View.OnClickListener activityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CheckedTextView clickedCtv = (CheckedTextView) view;
            // Toggling before saving and tracking means both see the new state: a tap on an
            // unchecked row saves it as checked and tracks it as selected.
            clickedCtv.toggle();

            saveOptions();

            // keep the reminder scheduled only while any activity is selected
            if (anyChecked(activityViews)) {
                // Cancelling and then scheduling restarts the one-week countdown on every tap
                // while something is checked: checking one row on day 0 and another on day 3 moves
                // the reminder to day 10.
                cancelReminder(getActivity());
                scheduleReminder(getActivity());
            } else {
                cancelReminder(getActivity());
            }

            // analytics tracking
            if (view.equals(meetAFriendCtv)) {
                // Tracked names do not always echo the field names: sportCtv logs play-watch,
                // playMusicCtv logs play-listen and audioBookCtv logs read.
                trackSelection("meet", clickedCtv.isChecked());
            }
            if (view.equals(volunteerCtv)) {
                trackSelection("volunteer", clickedCtv.isChecked());
            }
            if (view.equals(writeEtcCtv)) {
                trackSelection("write", clickedCtv.isChecked());
            }
            if (view.equals(learnCtv)) {
                trackSelection("learn", clickedCtv.isChecked());
            }
            if (view.equals(spendTimeCtv)) {
                trackSelection("spend", clickedCtv.isChecked());
            }
            if (view.equals(playMusicCtv)) {
                trackSelection("play-listen", clickedCtv.isChecked());
            }
            if (view.equals(prayCtv)) {
                trackSelection("pray", clickedCtv.isChecked());
            }
            if (view.equals(exploreCtv)) {
                trackSelection("explore", clickedCtv.isChecked());
            }
            if (view.equals(sportCtv)) {
                trackSelection("play-watch", clickedCtv.isChecked());
            }
            if (view.equals(audioBookCtv)) {
                trackSelection("read", clickedCtv.isChecked());
            }

        }
    };

    /**
     * Rebuilds the same broadcast PendingIntent as scheduleReminder, with matching component,
     * action and request code 335, so it refers to the scheduled alarm; it then cancels both the
     * PendingIntent token and any alarm set with it.
     */
    public static void cancelReminder(Context context) {
        // Get the AlarmManager Service
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Create an Intent to broadcast to the LocalPushReceiver
        Intent notificationReceiverIntent = new Intent(context,
            LocalPushReceiver.class);
        notificationReceiverIntent.setAction("com.dratatia.lorranor.localbroadcast");

        // Create an PendingIntent that holds the NotificationReceiverIntent
        PendingIntent notificationReceiverPendingIntent = PendingIntent.getBroadcast(
            context, 335, notificationReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Cancel pending alarm.
        notificationReceiverPendingIntent.cancel();
        alarmManager.cancel(notificationReceiverPendingIntent);
    }

    /**
     * Schedules the pleasant activities reminder one week from now.
     */
    public static void scheduleReminder(Context context) {
        // Get the AlarmManager Service
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Create an Intent to broadcast to the LocalPushReceiver
        Intent notificationReceiverIntent = new Intent(context,
            LocalPushReceiver.class);
        notificationReceiverIntent.setAction("com.dratatia.lorranor.localbroadcast");

        // Create an PendingIntent that holds the NotificationReceiverIntent
        PendingIntent notificationReceiverPendingIntent = PendingIntent.getBroadcast(
            context, 335, notificationReceiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Set a one-shot alarm one week from now.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // Adding one WEEK_OF_MONTH advances seven days and carries into the next month when
        // needed, e.g. day 27 of a 30-day month becomes day 4 of the next.
        cal.add(Calendar.WEEK_OF_MONTH, 1);
        // RTC_WAKEUP uses wall-clock time and wakes the device; set schedules a single firing, not
        // a repeat.
        alarmManager.set(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(),
            notificationReceiverPendingIntent);
    }

    /**
     * Check if at least one CheckedTextView from the list is checked.
     *
     * @return True if yes, false - otherwise.
     */
    public final boolean anyChecked(List<CheckedTextView> ctvs) {
        // Stops at the first checked view; an empty list returns false.
        for (CheckedTextView ctv : ctvs) {
            if (ctv.isChecked()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_pleasant_activities, container, false);
        ButterKnife.bind(this, view);

        // A fresh list is built each time the view is created, holding the views just bound, so
        // the click listener and loadOptions work on the current views.
        activityViews = new ArrayList<>();
        activityViews.add(meetAFriendCtv);
        activityViews.add(volunteerCtv);
        activityViews.add(writeEtcCtv);
        activityViews.add(learnCtv);
        activityViews.add(spendTimeCtv);
        activityViews.add(playMusicCtv);
        activityViews.add(prayCtv);
        activityViews.add(exploreCtv);
        activityViews.add(sportCtv);
        activityViews.add(audioBookCtv);

        for (CheckedTextView ctv : activityViews) {
            ctv.setOnClickListener(activityClickListener);
        }

        App.trackScreen("pleasant-activities");

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with unregister in onStop, so the fragment is on the bus only
        // while it is started.
        App.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();

        App.getEventBus().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadOptions();
    }

    public final void loadOptions() {

        // from preferences
        if (App.getPrefs().contains("pleasantActivitiesOptions")) {
            try {
                String options = App.getPrefs().getString("pleasantActivitiesOptions", "");
                String message = "loading options = " + options;

                // The value is a JSON array of row indexes, such as [0,6] for meetAFriendCtv and
                // prayCtv; each index must be 0 to 9 to match activityViews.
                JSONArray arr = new JSONArray(options);
                for (int i = 0; i < arr.length(); i++) {
                    int index = arr.getInt(i);

                    // Only sets checks; rows missing from the array are not cleared here.
                    activityViews.get(index).setChecked(true);
                }
            } catch (JSONException e) {
                // On malformed data the error is printed, and rows handled before the failure stay
                // checked.
                e.printStackTrace();
            }
        }
    }

    public final void saveOptions() {
        // 1. check all checkboxes
        // 2. store the indexes of checked checkboxes in json array
        // 3. persist in preferences

        JSONArray arr = new JSONArray();
        // Collects every checked row, not just the one tapped, so each save replaces the stored
        // array with the whole selection; with none checked it stores an empty array.
        for (int i = 0; i < activityViews.size(); i++) {
            // save checkbox index to be loaded later
            if (activityViews.get(i).isChecked()) {
                arr.put(i);
            }
        }
        try {
            String message = "Saving options " + arr.toString(2);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // apply writes in the background; the key matches the one loadOptions reads.
        App.getPrefs().edit().putString("pleasantActivitiesOptions", arr.toString()).apply();
    }

    public final void trackSelection(String activityName, boolean checked) {
        // Example: unchecking prayCtv sends Action unselected and Activity name pray; the event is
        // ended right after it is started.
        App.trackEvent("pleasant-activity-selected", AnalyticsParams.of(
            "Action", checked ? "selected" : "unselected",
            "Activity name", activityName));
        App.endEvent("pleasant-activity-selected");
    }
}
