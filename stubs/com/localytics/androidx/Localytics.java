// Stand-in for the Localytics SDK facade (its AAR is not served here): keeps what the app tags in
// memory and in logcat.
package com.localytics.androidx;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Localytics {
    public static final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public static final List<String> screens = Collections.synchronizedList(new ArrayList<>());
    public static final Map<String, Object> attributes = new HashMap<>();
    public static Application application;

    private Localytics() {
    }

    public static void autoIntegrate(Application app) {
        application = app;
    }

    public static void registerPush() {
        if (application == null) {
            throw new IllegalStateException("Localytics is not integrated");
        }
    }

    /**
     * Only logs the intent; no push or in-app message handling happens here.
     */
    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i("Localytics", "new intent " + intent);
    }

    public static synchronized void tagEvent(String name, Map<String, String> attributes) {
        events.add(name);
        Log.i("Localytics", "event " + name + " " + attributes);
    }

    public static synchronized void tagScreen(String name) {
        screens.add(name);
    }

    /**
     * Custom dimensions share the attributes map with profile attributes, keyed "dimension " plus
     * the index.
     */
    public static synchronized void setCustomDimension(int dimension, String value) {
        attributes.put("dimension " + dimension, value);
    }

    public static synchronized void setProfileAttribute(String name, Long value) {
        attributes.put(name, value);
    }
}
