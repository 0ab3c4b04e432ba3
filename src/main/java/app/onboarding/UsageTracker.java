/*
 * Records listening sessions from bus events and sends usage analytics. A playback event starts
 * timing a soundscape. Stopping writes a Session row on a background task when the track_usage
 * preference allows, logs the playing time as an event, then launches UsageSummaryTask to send
 * period totals. startTime doubles as the running flag: 0 means nothing is being timed.
 */
package app.onboarding;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.model.Session;
import com.dratatia.lorranor.model.SoundScape;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pair;
import app.event.SoundScapeChange;
import app.event.SoundScapePlayback;
import app.util.Joiner;
import app.util.Maps;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class UsageTracker {

  /**
   * Builds four UsageStatsQuery objects (30 days, 7 days, yesterday, today) on a background thread
   * and sends their figures as one batch of name/value pairs. Minutes come from integer division,
   * so 119999 ms reports as 1.
   */
  public static class UsageSummaryTask extends AsyncTask<Void, Void, Void> {
    public Context context;

    public UsageSummaryTask(Context context) {
      this.context = context;
    }

    @SuppressWarnings("SameReturnValue")
    @Override
    protected Void doInBackground(Void... params) {
      UsageStatsQuery.UsageStats usageStats = new UsageStatsQuery(context, App.getDatabaseManager().getReadableDatabase(), R.string.last_30_days).getUsageStats();

      List<Pair> events = new ArrayList<>();

      events.add(new Pair("Total Played Minutes Last 30 Days", usageStats.totalTime / 60 / 1000));
      // The sounds share is taken as 100 minus the exercise percent, so an exercise share of 30
      // reports 70.
      events.add(new Pair("Sounds Average", (100L - usageStats.avgExercisesPercent)));
      events.add(new Pair("Exercise Average", (long) usageStats.avgExercisesPercent));

      usageStats = new UsageStatsQuery(context, App.getDatabaseManager().getReadableDatabase(), R.string.last_7_days).getUsageStats();

      events.add(new Pair("Total Played Minutes Last 7 Days", usageStats.totalTime / 60 / 1000));

      usageStats = new UsageStatsQuery(context, App.getDatabaseManager().getReadableDatabase(), R.string.yesterday).getUsageStats();

      events.add(new Pair("Total Played Minutes Yesterday", usageStats.totalTime / 60 / 1000));

      usageStats = new UsageStatsQuery(context, App.getDatabaseManager().getReadableDatabase(), R.string.today).getUsageStats();

      events.add(new Pair("Total Played Minutes Today", usageStats.totalTime / 60 / 1000));

      App.sendEventsVararg(events.toArray(new Pair[events.size()]));

      return null;
    }
  }

  public Context context;
  public boolean trackUsage;
  public SharedPreferences preferences;
  public SoundScape currentScape;
  public long startTime;

  public UsageTracker(Bus bus, SharedPreferences preferences, Context context) {
    this.context = context;
    bus.register(this);
    this.preferences = preferences;
    // Tracking is on when the preference is unset. Both handlers re-read it, so a change applies
    // from the next event.
    trackUsage = preferences.getBoolean("track_usage", true);
  }

  public final void startTracking(SoundScape scape) {
    startTime = System.currentTimeMillis();
    currentScape = scape;
  }

  public final String describeTracks(SoundScape scape) {
    return scape != null ? Joiner.on(";").joinIterable(AnalyticsService.getTrackTitles(App.getSoundLibrary(), scape.getTracks())) : "";
  }

  /**
   * Returns early when nothing is being timed, so a stop event with no matching start does
   * nothing.
   */
  public final void stopTracking() {
    if (startTime == 0) {
      return;
    }
    long diff = System.currentTimeMillis() - startTime;

    // soundScapeId is -1 when there is no scape. A negative id from the scape itself also reaches
    // the single-track check below.
    long soundScapeId = currentScape != null ? currentScape.getId() : -1;
    long soundId = -1;

    // A single unsaved track is recorded by its sound id
    if (soundScapeId < 0 && currentScape != null && currentScape.getTracks().size() == 1) {
      soundId = currentScape.getTracks().get(0).getSoundId();
    }

    // When tracking is off, only the database write is skipped; the event log and the summary
    // below still run.
    if (trackUsage) {
      final Session session = new Session(-1, startTime, diff, soundScapeId, soundId);

      new AsyncTask<Session, Void, Void>() {
        @Override
        protected Void doInBackground(Session... sessions) {
          for (Session session : sessions) {
            App.getDatabaseManager().insertSession(session);
          }
          return null;
        }
      }.execute(session);
    }

    // Playing time is sent in whole seconds, for example 95400 ms as 95.
    App.logEvent("sound-scape-playing-time", Maps.mapOf(new String[]{
        "Soundscape Name", currentScape != null ? currentScape.getTitle() : "",
        "Track Name", describeTracks(currentScape),
        "Playing Time", String.valueOf(diff / 1000)}));

    // A summary goes out after every stopped session, whether it was stored or not.
    new UsageSummaryTask(context).execute();

    // Reset so that a later stop without a new start returns early.
    currentScape = null;
    startTime = 0;
  }

  @Subscribe
  public void onPlaybackStateChange(SoundScapeChange event) {
    trackUsage = preferences.getBoolean("track_usage", true);
    if (event.playing) {
      startTracking(event.soundScape);
    } else {
      stopTracking();
    }
  }

  @Subscribe
  public void onSoundScapeChange(SoundScapePlayback event) {
    trackUsage = preferences.getBoolean("track_usage", true);
    // With tracking off, this event neither stops nor starts a timer, even one already running.
    if (!trackUsage) {
      return;
    }

    // Switching scapes closes the running session first, so each scape gets its own Session row.
    if (currentScape != null) {
      stopTracking();
    }

    // A null scape or a disabled event leaves the tracker idle after the stop above.
    if (event.soundScape != null && event.enabled) {
      startTracking(event.soundScape);
    }
  }

}
