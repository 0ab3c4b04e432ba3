/*
 * Sends analytics events to Google Analytics, Localytics, App Center Analytics and Firebase
 * Analytics, running each SDK call on a serial executor backed by AsyncTask's shared thread pool.
 * init2 queues the SDK setup and sets initialized only when that task finishes. Because queued
 * tasks run one at a time in submission order, tracking calls queued after init2 find the SDKs
 * ready unless the application was already collected; calls queued earlier log an error and drop
 * their event. Application and activity are held through weak references inside queued tasks, so a
 * pending task does not keep them alive. getTrackTitles is a static helper that maps tracks to
 * sound titles.
 */
package app.onboarding;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.dratatia.lorranor.App;
import com.dratatia.lorranor.R;
import com.dratatia.lorranor.SoundLibrary;
import com.dratatia.lorranor.model.SoundFile;
import com.dratatia.lorranor.model.SoundScape;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.localytics.androidx.Localytics;
import com.microsoft.appcenter.analytics.Analytics;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;

import androidx.core.util.Pair;

public class AnalyticsService {
    /**
     * Tasks run on pool threads but never concurrently, and in FIFO order, so SDK calls keep the
     * order in which they were submitted.
     */
    private final Executor executor = new SerialExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    /**
     * Volatile because it is written on a pool thread and read on the caller's thread in init2 and
     * trackScreen.
     */
    private volatile boolean initialized = false;
    private Tracker tracker;
    private FirebaseAnalytics firebaseAnalytics;

    public AnalyticsService() {
    }

    public AnalyticsService init2(Application application) {
        // Only a finished setup short-circuits here; a second call made before the first setup
        // task has run queues another setup task.
        if (initialized) return this;

        final WeakReference<Application> applicationRef = new WeakReference<Application>(application);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Application app = applicationRef.get();
                if (app != null) {
                    // A Localytics failure is logged and reported, but the Google Analytics and
                    // Firebase setup below still runs.
                    try {
                        Localytics.autoIntegrate(app);
                        Localytics.registerPush();
                    } catch (Throwable t) {
                        Log.e("AnalyticsService", "Localytics failed to initialize", t);
                        App.getCrashService().logException(t);
                    }

                    com.google.android.gms.analytics.GoogleAnalytics analytics = com.google.android.gms.analytics.GoogleAnalytics.getInstance(app);
                    tracker = analytics.newTracker(R.xml.analytics);
                    firebaseAnalytics = FirebaseAnalytics.getInstance(app);

                    // Set last, so the flag turns true only after tracker and firebaseAnalytics
                    // are assigned; every tracking task checks it before touching them.
                    initialized = true;
                }
            }
        });

        return this;
    }

    public void onNewIntent(Activity activity, final Intent intent) {
        // If the activity is collected before the task runs, the intent is skipped rather than
        // passed to Localytics.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        Localytics.onNewIntent(activity, intent);
                    }
                } catch (Exception e) {
                    Log.e("AnalyticsService", "onNewIntentMain failed", e);
                    App.getCrashService().logException(e);
                }
            }
        });
    }

    public void flush() {
    }

    public void trackAction(final String action, final Map<String, String> attributes) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Events submitted before initialization has finished are dropped, not deferred.
                if (!initialized) {
                    Log.e("AnalyticsService", "trackAction called before init() completed");
                    return;
                }

                // The Bundle feeds Firebase and the builder feeds Google Analytics; both are
                // filled from the same attributes.
                Bundle bundle = new Bundle();
                HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
                builder.setCategory("Interaction");
                builder.setAction(action);
                if (attributes != null) {
                    // For example, the key "Soundscape Name" becomes "soundscape_name" in the
                    // Firebase bundle, while Google Analytics, Localytics and App Center receive
                    // it unchanged.
                    for (Map.Entry<String, String> entry : attributes.entrySet()) {
                        // events can't have spaces or uppercase
                        bundle.putString(entry.getKey().toLowerCase(Locale.US).replace(' ', '_'), entry.getValue());
                        builder.set(entry.getKey(), entry.getValue());
                    }
                }

                tracker.send(builder.build());
                Localytics.tagEvent(action, attributes);
                Analytics.trackEvent(action, attributes);
                // Every action is logged to Firebase under the single event name "select_content";
                // the action string is not put in the bundle, only the attributes are.
                firebaseAnalytics.logEvent("select_content", bundle);
            }
        });
    }

    public void trackScreen(Activity activity, final String screenName) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    Log.e("AnalyticsService", "trackScreen called before init() completed");
                    return;
                }

                tracker.setScreenName(screenName);
                tracker.send(new HitBuilders.ScreenViewBuilder().build());
                Localytics.tagScreen(screenName);
                Bundle bundle = new Bundle();
                bundle.putString("screen_name", screenName);
                firebaseAnalytics.logEvent("screen_tracking", bundle);
            }
        });

        // Runs directly on the calling thread rather than through the executor, and is skipped
        // until setup has finished.
        if (initialized && activity != null) {
            firebaseAnalytics.setCurrentScreen(activity, screenName, null);
        }
    }

    /**
     * Titles come back in track order; tracks whose sound id the library does not return are
     * omitted, so the list can be shorter than tracks.
     */
    public static List<String> getTrackTitles(SoundLibrary library, List<SoundScape.Track> tracks) {
        List<String> trackTitles = new ArrayList<String>(tracks.size());

        for (SoundScape.Track track : tracks) {
            SoundFile soundFile = library.getSoundFile(track.getSoundId());
            if (soundFile != null) {
                trackTitles.add(soundFile.title);
            }
        }

        return trackTitles;
    }

    public void changeCustomDimensions(final List<Pair> dimensions) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    Log.e("AnalyticsService", "changeCustomDimension called before init() completed");
                    return;
                }

                // Each pair must hold an Integer index and a String value, or the casts throw
                // ClassCastException on the pool thread; each dimension sends its own screen-view
                // hit.
                for (Pair dimension : dimensions) {
                    HitBuilders.ScreenViewBuilder screenBuilder = new HitBuilders.ScreenViewBuilder().setCustomDimension((Integer) dimension.first, (String) dimension.second);
                    tracker.send(screenBuilder.build());
                    Localytics.setCustomDimension((Integer) dimension.first, (String) dimension.second);
                    // The Firebase property is "c_" followed by the index, so dimension 3 becomes
                    // "c_3"; a 50-character value keeps only characters 0 to 35.
                    String name = "c_" + dimension.first;
                    String value = (String) dimension.second;
                    // user property values are cut to 36 characters
                    firebaseAnalytics.setUserProperty(name, value.length() > 36 ? value.substring(0, 36) : value);
                }
            }
        });
    }

    public void changeUserProfileAttributes(final Pair... attributes) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (!initialized) {
                    Log.e("AnalyticsService", "changeUserProfileAttributes called before init() completed");
                    return;
                }

                // Pairs hold a String name and a Long value; String.valueOf turns a null value
                // into "null" for Firebase.
                for (Pair attribute : attributes) {
                    Localytics.setProfileAttribute((String) attribute.first, (Long) attribute.second);
                    // For example, "Sound Scapes Created" becomes "sound_scapes_created" (20
                    // characters) and is then cut to the 14 characters "sound_scapes_c".
                    String name = ((String) attribute.first).toLowerCase(Locale.US).replace(' ', '_');
                    firebaseAnalytics.setUserProperty(name.length() > 14 ? name.substring(0, 14) : name, String.valueOf(attribute.second));
                }
            }
        });
    }

    /**
     * Hands queued tasks to the delegate one at a time; each task is wrapped so that the next one
     * is scheduled in a finally block, so a task that throws still frees the queue.
     */
    private static class SerialExecutor implements Executor {
        private final Executor delegate;
        private final ArrayDeque<Runnable> taskQueue = new ArrayDeque<Runnable>();
        private Runnable currentTask;

        private SerialExecutor(Executor executor) {
            // Wrapping another SerialExecutor is rejected at construction.
            if (executor instanceof SerialExecutor) {
                throw new IllegalArgumentException(
                        "Chaining SerialSharedPoolExecutors is not allowed. " +
                                "You have made an error or making an execution strategy with too high complexity, " +
                                "that can become difficult to understand");
            }
            this.delegate = executor;
        }

        /**
         * poll both assigns currentTask and tests it; a null result leaves the executor idle, so
         * the next execute call restarts it.
         */
        private void scheduleNext() {
            synchronized (taskQueue) {
                if ((currentTask = taskQueue.poll()) != null) {
                    delegate.execute(currentTask);
                }
            }
        }

        @Override
        public void execute(final Runnable command) {
            synchronized (taskQueue) {
                taskQueue.offer(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            command.run();
                        } finally {
                            scheduleNext();
                        }
                    }
                });
                // Starts the queue only when idle; otherwise the running wrapper's finally block
                // picks up this task in turn.
                if (currentTask == null) {
                    scheduleNext();
                }
            }
        }
    }
}
