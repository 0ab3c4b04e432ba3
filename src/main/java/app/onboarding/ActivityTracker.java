/*
 * Keeps weak references to the most recently created, started and resumed activities, updated by
 * lifecycle callbacks registered on the application. The constructor seeds each reference with
 * null, so getResumedActivity returns null rather than throwing before any callback has fired.
 * Tracking begins only after register is called. Later calls to register do nothing, because
 * registry is no longer null after the first. Because the references are weak, the getter returns
 * null once the activity has been garbage-collected.
 */
package app.onboarding;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Utility class to facilitate tracking the current activity from
 * pretty much anywhere in the application.
 */
public class ActivityTracker {

    /**
     * Taken from getApplicationContext, so the tracker never holds on to the activity or other
     * context passed to the constructor.
     */
    private final Application application;
    /**
     * Serves as the "already registered" flag: register installs callbacks only while this is
     * null.
     */
    private Listeners registry;
    private WeakReference createdActivity;
    private WeakReference resumedActivity;
    private WeakReference startedActivity;

    public ActivityTracker(Context ctx) {
        // The cast throws ClassCastException if the application context is not an Application
        // instance.
        this.application = (Application) ctx.getApplicationContext();
        createdActivity = new WeakReference<Activity>(null);
        resumedActivity = new WeakReference<Activity>(null);
        startedActivity = new WeakReference<Activity>(null);
    }

    public Activity getResumedActivity() {
        // Returns null before the first resume, or after the last resumed activity has been
        // collected.
        return (Activity) resumedActivity.get();
    }

    public ActivityTracker register() {
        if (registry == null) {
            registry = new Listeners();
            Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    createdActivity = new WeakReference<Activity>(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    startedActivity = new WeakReference<Activity>(activity);
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Each resume replaces the reference, and pause does not clear it, so a paused
                    // activity is still returned until another activity resumes.
                    resumedActivity = new WeakReference<Activity>(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
            application.registerActivityLifecycleCallbacks(callbacks);

        }
        return this;
    }

    private static class Listeners {
        private final Set items;

        private Listeners() {
            items = new HashSet();
        }
    }
}
