/*
 * Lets the user tick pleasant activities and, while at least one is ticked, keeps a single
 * reminder alarm set one week ahead. Ticks are stored in shared preferences as a JSON array of
 * positions in the options list; onResume reloads them, and every click saves them again and
 * resets the alarm. On Android 13 and later a tick is allowed only once notification permission is
 * granted; otherwise a click starts the permission request, and a denial shows a toast.
 * scheduleReminder and cancelReminder build the same PendingIntent so that a cancel finds the
 * alarm set earlier.
 */
package app.fragments;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;

import androidx.activity.result.contract.ActivityResultContracts;

import app.databinding.FragmentPleasantActivitiesBinding;
import app.util.Maps;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.NavigationFragment;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.coping.local_push.LocalPushReceiver;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PleasantActivitiesFragment extends NavigationFragment {
  public static final String TAG = "d";
  public FragmentPleasantActivitiesBinding binding;
  public List<CheckedTextView> options;
  public ActivityResultLauncher<String> notificationPermissionLauncher;
  /**
   * Holds the elapsedRealtime of the last launch, read by onNotificationPermissionResult to time
   * the answer.
   */
  public long lastPermissionRequestTime;
  /**
   * Without the permission the click never toggles, so the box stays as it was and nothing is
   * saved. Otherwise the alarm is cancelled before it is set again, so each change restarts the
   * one-week countdown from now; unchecking the last box only cancels it. The tracking calls run
   * after the toggle, so they report the new state.
   */
  public View.OnClickListener optionClickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      CheckedTextView ctv = (CheckedTextView) v;
      if (isNotificationPermissionMissing()) {
        requestPermission();
      } else {
        ctv.toggle();
        saveOptionsToPrefs();

        if (hasCheckedOption(options)) {
          cancelReminder(getActivity());
          scheduleReminder(getActivity());
        } else {
          cancelReminder(getActivity());
        }

        if (v.equals(binding.meetAFriendCtv)) {
          trackActivitySelected("meet", ctv.isChecked());
        }
        if (v.equals(binding.volunteerCtv)) {
          trackActivitySelected("volunteer", ctv.isChecked());
        }
        if (v.equals(binding.writeEtcCtv)) {
          trackActivitySelected("write", ctv.isChecked());
        }
        if (v.equals(binding.learnCtv)) {
          trackActivitySelected("learn", ctv.isChecked());
        }
        if (v.equals(binding.spendTimeCtv)) {
          trackActivitySelected("spend", ctv.isChecked());
        }
        if (v.equals(binding.playMusicCtv)) {
          trackActivitySelected("play-listen", ctv.isChecked());
        }
        if (v.equals(binding.prayCtv)) {
          trackActivitySelected("pray", ctv.isChecked());
        }
        if (v.equals(binding.exploreCtv)) {
          trackActivitySelected("explore", ctv.isChecked());
        }
        if (v.equals(binding.sportCtv)) {
          trackActivitySelected("play-watch", ctv.isChecked());
        }
        if (v.equals(binding.audiobookCtv)) {
          trackActivitySelected("read", ctv.isChecked());
        }
      }
    }
  };

  public PleasantActivitiesFragment() {
  }

  @Override
  public void onResume() {
    super.onResume();

    // Only the views are cleared here; the saved preference is not rewritten, so the earlier ticks
    // come back through loadOptions once permission is granted.
    if (isNotificationPermissionMissing()) {
      for (CheckedTextView ctv : options) {
        ctv.setChecked(false);
      }
    } else {
      loadOptions();
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registered in onStart and unregistered in onStop, so this fragment is on the bus only while
    // it is started.
    App.getEventBus().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    App.getEventBus().unregister(this);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The launcher is registered in onCreate because registerForActivityResult has to be called
    // before the fragment is started.
    notificationPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onNotificationPermissionResult);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentPleasantActivitiesBinding.inflate(inflater, container, false);

    // The order of this list fixes the stored indices: saveOptionsToPrefs writes positions in it
    // and loadOptions reads them back, so reordering or inserting items changes which boxes come
    // back ticked.
    options = new ArrayList<>();
    options.add(binding.meetAFriendCtv);
    options.add(binding.volunteerCtv);
    options.add(binding.writeEtcCtv);
    options.add(binding.learnCtv);
    options.add(binding.spendTimeCtv);
    options.add(binding.playMusicCtv);
    options.add(binding.prayCtv);
    options.add(binding.exploreCtv);
    options.add(binding.sportCtv);
    options.add(binding.audiobookCtv);

    for (CheckedTextView ctv : options) {
      ctv.setOnClickListener(optionClickListener);
    }

    App.logDeviceEvent("pleasant-activities");
    return binding.getRoot();
  }

  /**
   * Returns false for an empty list, which leads the click handler to cancel the reminder without
   * setting a new one.
   */
  public final boolean hasCheckedOption(List<CheckedTextView> options) {
    for (CheckedTextView ctv : options) {
      if (ctv.isChecked()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Only ticks the stored positions and never unticks the others; a stored array of [0, 3] ticks
   * the meet-a-friend and learn items. Only JSONException is caught.
   */
  public final void loadOptions() {
    if (App.getSharedPreferences2().contains("pleasantActivitiesOptions")) {
      try {
        String jsonString = App.getSharedPreferences2().getString("pleasantActivitiesOptions", "");
        new StringBuilder().append("loading options = ").append(jsonString);
        JSONArray markedIndices = new JSONArray(jsonString);

        for (int i = 0; i < markedIndices.length(); i++) {
          int index = markedIndices.getInt(i);
          CheckedTextView ctv = options.get(index);
          ctv.setChecked(true);
        }
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
  }

  public final void requestPermission() {
    // The time is recorded before launching so that the delay measured in the result callback
    // covers the whole request.
    lastPermissionRequestTime = SystemClock.elapsedRealtime();
    notificationPermissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
  }

  private void onNotificationPermissionResult(Boolean isGranted) {
    if (!isGranted) {
      Toast.makeText(getContext(), R.string.notification_permission_needed_pleasant_activities, Toast.LENGTH_LONG).show();
      // A denial arriving this quickly means the system dialog was not shown, so open the settings instead
      if (SystemClock.elapsedRealtime() - lastPermissionRequestTime < 600) {
        try {
          startActivity(
              new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                  .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                  .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().getPackageName())
          );
        } catch (Exception e) {
          Log.e(TAG, "Failed to open notification settings", e);
          App.getCrashService().logException(e);
        }
      }
    }
  }

  /**
   * Writes every ticked position in ascending order, e.g. ticks on the first and fifth items store
   * [0,4]; with nothing ticked it stores [], which still counts as present for loadOptions.
   */
  public final void saveOptionsToPrefs() {
    JSONArray markedIndices = new JSONArray();
    for (int i = 0; i < options.size(); i++) {
      CheckedTextView ctv = options.get(i);

      if (ctv.isChecked()) {
        markedIndices.put(i);
      }
    }
    try {
      new StringBuilder().append("Saving options ").append(markedIndices.toString(2));
    } catch (JSONException e) {
      e.printStackTrace();
    }
    App.getSharedPreferences2().edit().putString("pleasantActivitiesOptions", markedIndices.toString()).apply();
  }

  public final boolean isNotificationPermissionMissing() {
    // Below API 33 this is always false, so the permission request path is never used on those
    // versions.
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED;
  }

  public static void scheduleReminder(Context context) {

    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(context, LocalPushReceiver.class);
    intent.setAction("com.dratatia.lorranor.localbroadcast");
    // Request code 335 and this action must match cancelReminder, otherwise the two methods would
    // resolve different PendingIntents and a cancel would miss the alarm.
    PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 335, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

    Calendar date = Calendar.getInstance();
    date.setTimeInMillis(System.currentTimeMillis());
    // Adding one week of the month moves the time forward seven days, e.g. a change made Monday at
    // 09:00 sets the alarm for the following Monday at 09:00.
    date.add(Calendar.WEEK_OF_MONTH, 1);

    // RTC_WAKEUP follows wall-clock time and wakes the device; set() lets the system deliver the
    // alarm somewhat later than the requested time.
    alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTimeInMillis(), alarmIntent);
  }

  public static void cancelReminder(Context context) {
    AlarmManager service = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent i = new Intent(context, LocalPushReceiver.class);
    i.setAction("com.dratatia.lorranor.localbroadcast");
    PendingIntent pending = PendingIntent.getBroadcast(context, 335,
        i, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    // Cancelling the PendingIntent itself as well as the alarm means the next scheduleReminder
    // call builds a fresh one.
    pending.cancel();
    service.cancel(pending);
  }

  public final void trackActivitySelected(String activityName, boolean selected) {
    App.logEvent("pleasant-activity-selected", Maps.mapOfTwo(
        "Action", selected ? "selected" : "unselected",
        "Activity name", activityName
    ));
  }
}
