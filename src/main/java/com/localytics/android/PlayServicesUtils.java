/*
 * Detects which Google Play services and Firebase libraries are packaged with the app. It
 * schedules or cancels one-off background tasks through GcmNetworkManager only when four
 * conditions hold: that library is present, the device check passes, the task service is declared
 * in the manifest, and the places background service is enabled in LocalyticsConfiguration.
 * Library presence is probed once in the static initializer by loading class names, so the four
 * is…Available methods only return cached flags. When a condition fails, scheduleBackgroundTask
 * logs an error while cancelBackgroundTask does nothing.
 */
package com.localytics.android;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmNetworkManager;
import com.google.android.gms.gcm.OneoffTask;

import d.d.a.d.f.c_2;
import d.d.a.d.i.a_2;

public class PlayServicesUtils {

    /**
     * These are set once when the class is initialized and, being final, never change afterwards.
     */
    private static final boolean GCM_IN_CLASSPATH;
    private static final boolean FCM_IN_CLASSPATH;
    private static final boolean LOCATION_IN_CLASSPATH;
    private static final boolean ADVERTISING_IN_CLASSPATH;

    static {
        boolean gcmIsPresent;
        // Catching Throwable rather than only ClassNotFoundException also turns linkage or
        // initializer errors raised while loading the class into false.
        try {
            Class.forName("com.google.android.gms.gcm.GcmNetworkManager");
            gcmIsPresent = true;
        } catch (Throwable throwable) {
            gcmIsPresent = false;
        }
        GCM_IN_CLASSPATH = gcmIsPresent;


        boolean fcmIsPresent;
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            fcmIsPresent = true;

        } catch (Throwable throwable) {
            fcmIsPresent = false;
        }
        FCM_IN_CLASSPATH = fcmIsPresent;


        boolean locationIsPresent;
        try {
            Class.forName("com.google.android.gms.location.LocationServices");
            locationIsPresent = true;

        } catch (Throwable throwable) {
            locationIsPresent = false;
        }
        LOCATION_IN_CLASSPATH = locationIsPresent;


        boolean advertisingIsPresent;
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            advertisingIsPresent = true;
        } catch (Throwable throwable) {
            advertisingIsPresent = false;
        }
        ADVERTISING_IN_CLASSPATH = advertisingIsPresent;
    }

    private static boolean canUseGCMNetworkManager(Context context) {
        // The classpath check runs first, so the device check is skipped entirely when the GCM
        // classes are absent.
        return isGCMAvailable() && isPlayServicesAvailableOnDevice(context);
    }

    public static void cancelBackgroundTask(Context context, String tag, Class<? extends a_2> service) {
        final LocalyticsConfiguration config = LocalyticsConfiguration.getInstance();
        final boolean isPlacesEnabled = config.isPlacesBackgroundServiceEnabled();

        // All three conditions must hold; otherwise cancelling is skipped without any log, unlike
        // scheduling.
        if (PlayServicesUtils.canUseGCMNetworkManager(context)
                && PlayServicesUtils.isServiceInManifest(context, service)
                && isPlacesEnabled) {
            GcmNetworkManager.getInstance(context).cancelTask(tag, service);
        }
    }

    public static boolean isAdvertisingAvailable() {
        return ADVERTISING_IN_CLASSPATH;
    }

    public static boolean isFCMAvailable() {
        return FCM_IN_CLASSPATH;
    }

    public static boolean isGCMAvailable() {
        return GCM_IN_CLASSPATH;
    }

    public static boolean isLocationAvailable() {
        return LOCATION_IN_CLASSPATH;
    }

    private static boolean isPlayServicesAvailableOnDevice(Context context) {
        // Any status other than zero counts as unavailable.
        return (c_2.r().i(context) == 0);
    }

    /**
     * Checks if the given service, or a subclass of it, exists in the manifest.
     *
     * @return true if the service was found in the manifest; false otherwise
     */
    private static boolean isServiceInManifest(Context context, Class gcmBackgroundTaskClass) {
        final String canonicalName = gcmBackgroundTaskClass.getCanonicalName();

        return (ManifestUtil.isServiceInManifest(context, canonicalName)
                || ManifestUtil.isServiceSubclassedInManifest(context, canonicalName));
    }

    public static void scheduleBackgroundTask(Context context,
                                              Class<? extends a_2> gcmBackgroundTaskClass,
                                              String tag,
                                              int networkState,
                                              Bundle extras) {

        // Check configuration
        final boolean canUseGCMMNetworkManager = PlayServicesUtils.canUseGCMNetworkManager(context);

        final boolean isPlacesEnabled = LocalyticsConfiguration.getInstance()
                .isPlacesBackgroundServiceEnabled();

        // These are the same three conditions as in cancelBackgroundTask, which keeps the
        // scheduling and cancelling paths consistent.
        if (canUseGCMMNetworkManager
                && PlayServicesUtils.isServiceInManifest(context, gcmBackgroundTaskClass)
                && isPlacesEnabled) {
            // The task may run any time from now up to 30 seconds later. It replaces a pending
            // task with the same tag, does not need charging, and passes networkState straight
            // through as the required network type.
            final OneoffTask oneoffTask =
                    new OneoffTask.Builder()
                            .setService(gcmBackgroundTaskClass)
                            .setExecutionWindow(0L, 30L)
                            .setTag(tag)
                            .setUpdateCurrent(true)
                            .setRequiredNetwork(networkState)
                            .setRequiresCharging(false)
                            .setExtras(extras)
                            .build();
            final GcmNetworkManager gcmNetworkManager = GcmNetworkManager.getInstance(context);
            gcmNetworkManager.schedule(oneoffTask);

        } else {
            // Only one reason is named, checked in the order GCM, places setting, manifest; for
            // example, usable GCM with places disabled reports the localytics.xml message even if
            // the service is also missing from the manifest.
            final String errorDescription = canUseGCMMNetworkManager
                    ? isPlacesEnabled ? "Service not found in manifest" : "BackgroundService not enabled in localytics.xml"
                    : "GCM not imported or unavailable on this device.";

            // The failure is logged rather than thrown, so callers get no signal that nothing was
            // scheduled.
            Localytics.Log.e(String.format("Unable to schedule task %s. Task failed due to %s", tag, errorDescription));
        }
    }
}
