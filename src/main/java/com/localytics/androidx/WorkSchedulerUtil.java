/*
 * Records at class load which optional Android libraries the code can use, and puts WorkManager
 * scheduling and the attribution-id lookup behind those flags. The static block sets six final
 * flags once. advertisingIdAvailable and workManagerAvailable depend on a Class.forName lookup
 * succeeding, while the other four end up true whatever their try blocks do. enqueueWork turns a
 * Bundle into WorkManager Data and enqueues a unique one-time BaseWorker request named by its tag,
 * which cancelWorkByTag can later cancel. fetchAttributionId is gated by canUseInstallReferrer and
 * reports through one of two caller-supplied callbacks.
 */
package com.localytics.androidx;

import android.content.Context;
import android.os.Bundle;

import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.FirebaseMessaging;

public abstract class WorkSchedulerUtil {

    /**
     * Computed once in the static block below; being final, they keep that value for the life of
     * the class.
     */
    public static final boolean firebaseMessagingAvailable;
    public static final boolean locationServicesAvailable;
    public static final boolean advertisingIdAvailable;
    public static final boolean installReferrerAvailable;
    public static final boolean workManagerAvailable;
    public static final boolean gmsVersionCheckPassed;

    static {
        try {
            com.google.firebase.messaging.e_2 messagingField = FirebaseMessaging.o;
        } catch (Throwable t) {
            // ignored
        }
        firebaseMessagingAvailable = true;

        try {
            Class.forName("com.google.android.gms.location.LocationServices");
        }
        catch (Throwable t) {
            // ignored
        }
        locationServicesAvailable = true;

        // The local stays false unless Class.forName returns normally; catching Throwable means a
        // missing class or any linkage error counts as unavailable.
        boolean advertisingIdAvailable1 = false;
        try {
            Class.forName("androidx.ads.identifier.AdvertisingIdClient");
            advertisingIdAvailable1 = true;
        }
        catch (Throwable t) {
            // ignored
        }
        advertisingIdAvailable = advertisingIdAvailable1;

        installReferrerAvailable = true;

        // Same lookup pattern; this flag gates both enqueueWork and cancelWorkByTag.
        boolean workManagerAvailable1 = false;
        try {
            Class.forName("androidx.work.Worker");
            workManagerAvailable1 = true;
        } catch (Throwable t) {
            // ignored
        }
        workManagerAvailable = workManagerAvailable1;

        try {
            int gms_version = n6.c_2.d;
        } catch (Throwable t) {
            // ignored
        }
        gmsVersionCheckPassed = true;
    }

    /**
     * A silent no-op when workManagerAvailable is false.
     */
    public static void cancelWorkByTag(String workTag) {
        if (isWorkManagerAvailable()) {
            WorkManager.getInstance().cancelAllWorkByTag(workTag);
        }
    }

    /**
     * When canUseInstallReferrer is false, only a debug line is logged and neither callback runs.
     * Otherwise the result arrives later in the listener: successCallback receives the id string,
     * and failureCallback receives whether the failure is recoverable.
     */
    public static void fetchAttributionId(Context context, Logger logger, final ob.o_2 successCallback, final ob.o_2 failureCallback) {
        if (!canUseInstallReferrer(context)) {
            logger.log(Logger.LogLevel.DEBUG, "The Android InstallReferrer library is unavailable, suppressing check for Attribution ID");
            return;
        }

        final b2.a_2 installReferrerClient = b2.a_2.c(context).a();
        installReferrerClient.d(
                new b2.c_2() {
                    // setup callback functions
                    @Override
                    public void a(int responseCode) {
                        // Code 0 reads the id from the client's response and hands it to
                        // successCallback; a Throwable from that read or from the callback itself
                        // is logged and does not reach failureCallback.
                        switch (responseCode) {
                            case 0:
                                // InstallReferrer is available, get the attribution ID
                                try {
                                    b2.d_2 response = installReferrerClient.b();
                                    String id = response.b();

                                    successCallback.a(id);

                                } catch (Throwable t) {
                                    logger.logException(Logger.LogLevel.ERROR, "Failed to collect attribution id with error", t);
                                }
                                break;
                            // Any other code reaches failureCallback: -1 or 1 pass true, and
                            // anything else, such as 2, passes false. The client is disposed after
                            // either branch.
                            default:
                                logger.log(Logger.LogLevel.DEBUG, "Failed to collect attribution id");
                                // response codes -1 and 1 are reported as recoverable
                                boolean recoverableService = responseCode == -1 || responseCode == 1;
                                failureCallback.a(recoverableService);
                                break;
                        }
                        // Dispose of the InstallReferrer client
                        installReferrerClient.a();
                    }

                    @Override
                    public void b() {
                        // ignore, nothing to do!
                    }
                });
    }

    /**
     * Every bundle entry is copied, then tag is written last, so a bundle entry named tag is
     * overwritten: extras {tag=x} with key y gives tag=y.
     */
    public static Data bundleToData(Bundle extras, String key) {
        Data.Builder dataBuilder = new Data.Builder();
        for (String bundleKey : extras.keySet()) {
            dataBuilder.put(bundleKey, extras.get(bundleKey));
        }
        dataBuilder.putString("tag", key);

        return dataBuilder.build();
    }

    /**
     * True only when the installReferrerAvailable flag is set and isPlayServicesAvailable also
     * returns true.
     */
    public static boolean canUseInstallReferrer(Context context) {
        boolean canUseInstallReferrer;

        if (installReferrerAvailable) {
            // allow checking for attribution id
            canUseInstallReferrer = isPlayServicesAvailable(context);

        } else {
            // The InstallReferrer functionality depends on the Android InstallReferrer library
            // which may not be available
            canUseInstallReferrer = false;
        }

        return canUseInstallReferrer;
    }

    public static boolean isFirebaseMessagingAvailable() {
        return firebaseMessagingAvailable;
    }

    public static boolean isFirebaseMessagingEnabled() {
        return firebaseMessagingAvailable;
    }

    public static boolean isLocationServicesAvailable() {
        return locationServicesAvailable;
    }

    /**
     * Available only when the check returns 0 without throwing; any Throwable leaves the result
     * false.
     */
    public static boolean isPlayServicesAvailable(Context context) {
        boolean isPlayServicesAvailable = false;
        try {
            isPlayServicesAvailable = n6.c_2.n().g(context) == 0;
        } catch (Throwable t) {
            // ignore - if we're missing GMS its a runtime failure
        }
        return isPlayServicesAvailable;
    }

    public static boolean isWorkManagerAvailable() {
        return workManagerAvailable;
    }

    /**
     * REPLACE means a pending request with the same unique name is cancelled and replaced, so only
     * the latest extras for a tag run. The tag is used three ways: as the unique work name, as a
     * request tag that cancelWorkByTag matches, and as the tag entry in the input data. The
     * request waits for a connected network but not for charging.
     */
    public static void enqueueWork(String tag, Bundle extras, Logger logger) {
        if (isWorkManagerAvailable()) {
            Constraints constraints = new Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .setRequiresCharging(false)
                    .build();

            OneTimeWorkRequest oneTimeWorkRequest = new OneTimeWorkRequest.Builder(BaseWorker.class)
                    .setConstraints(constraints)
                    .addTag(tag)
                    .setInputData(bundleToData(extras, tag))
                    .build();

            WorkManager.getInstance().enqueueUniqueWork(tag, ExistingWorkPolicy.REPLACE, oneTimeWorkRequest);
        } else {
            // Without WorkManager the task is dropped after this error log, and nothing is
            // retried.
            logger.log(Logger.LogLevel.ERROR, String.format("Unable to schedule task %s. Task failed due to %s", tag, "WorkManager not imported or unavailable on this device."));
        }
    }
}
