/*
 * Collects live monitor log records (integration snapshots, state snapshots and supplied JSON
 * messages), stores them as rows of the "live_monitor_logs" table and uploads them while a session
 * is set and not expired. Public queue methods and SDK listener callbacks only post what-coded
 * messages, and processMessage handles them in order on the handler's looper. Starting a session
 * (600) sets expiryMillis and sessionId, which tryUpload checks before any upload. State updates
 * merge into the shared state object and store a snapshot of it. Pairing messages (603, 604) drive
 * the pairing task, whose results come back through the listener and queue further messages. After
 * an upload (608) the uploaded rows are deleted, the sequence token is saved, and the handler
 * either shuts down or schedules another upload.
 */
package com.localytics.androidx;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;
import androidx.core.app.NotificationManagerCompat;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.AppConfig;
import common.CampaignFilterCallback;
import common.SdkEventListener;

/**
 * Collects live monitor logs (integration info, state snapshots and supplied messages) and uploads
 * them while a live logging session is active.
 */
public class LiveLoggingHandler extends UploadHandler implements SdkEventListener, LiveLogCallbacks
{

    /**
     * Names copied from state into each snapshot by logState; the copy constructor skips names
     * that state does not hold, so unset values are left out of the snapshot rather than sent as
     * null.
     */
    public static final String[] STATE_KEYS = new String[] {
        "identifiers",
        "custom_dimensions",
        "customer_id",
        "push_token",
        "notifications_disabled",
        "notification_permission_granted",
        "location_permission_granted",
        "lat",
        "lng",
        "monitored_places_regions",
        "places_campaigns_on_device",
        "inapp_campaigns_on_device",
        "inbox_campaigns_on_device",
        "places_geofences_url"
    };

    /**
     * Taken from the "state" field of the last successful upload response; it is set to null by
     * clearLogs, by message 607 and whenever saveSequenceToken is called without a usable body.
     */
    public String sequenceToken = "";

    /**
     * tryUpload refuses to upload while this is empty or null, so the initial "" blocks uploads
     * until message 600 sets a real id, and clearLogs blocks them again by nulling it.
     */
    public String sessionId = "";
    /**
     * Kept across sessions: populateState and message 605 only overwrite keys, and clearLogs
     * leaves this object untouched.
     */
    public final JSONObject state = new JSONObject();
    /**
     * Absolute end of the session, in the same clock as analyticsClient.getTimestamp(); the
     * initial -1 is below any timestamp, so checkExpired reports expired until a session starts.
     */
    public long expiryMillis = -1;
    /**
     * Region ids currently monitored; message 605 applies removals before additions, and the whole
     * set is written to state as "monitored_places_regions".
     */
    public final Set monitoredRegionIds = new HashSet();

    /**
     * Counter of consecutive retryable pairing failures.
     */
    public int retryCount = 0;

    /**
     * Built with the listener from createPairingListener, so every pairing response ends up in
     * handlePairingResult on this instance.
     */
    public final LiveLogPairingTask pairing;

    public LiveLoggingHandler(@NonNull AnalyticsClient analyticsClient, @NonNull Looper looper, @NonNull Logger logger)
    {
        // The silo name "Logging" is lowercased for the log store name and for upload log lines.
        super(analyticsClient, looper, logger, "Logging", true, 0);
        pairing = new LiveLogPairingTask(analyticsClient, this, logger, createPairingListener());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void processMessage(@NonNull Message message) throws Exception
    {
        // Every what code is handled on the looper thread, so the fields above are only changed
        // from that thread.
        switch (message.what)
        {
            case 600:
                /*
                 * Start a logging session: store the expiry and session id, log the integration
                 * snapshot and schedule an upload.
                 */
                Object[] expiryAndSessionId = (Object[]) message.obj;
                // obj is Object[]{Long absolute expiry, String session id}; the (long) cast needs
                // a boxed Long. onManifestDelivered passes now plus duration, and the pairing
                // listener passes getDurationMillis directly.
                expiryMillis = (long) expiryAndSessionId[0];
                sessionId = (String) expiryAndSessionId[1];
                // The integration row is stored before the upload is scheduled, so the first
                // upload of a session can carry it.
                logIntegration();
                scheduleUpload(false);
                break;

            case 601:
                // obj is the raw JSON text from queueMessage; clearLogs removes queued 601
                // messages, so text queued before a clear is never stored.
                logMessage((String) message.obj);
                scheduleUpload(false);
                break;

            case 602:
                // Merges the map into state and stores a snapshot; no upload is scheduled here, so
                // the snapshot waits for the next upload.
                populateState((Map<String, Object>) message.obj);
                break;

            case 603:
                // A non-null obj is handed to the pairing task as its pairing source; a null obj
                // leaves the source as it was.
                String expiryStr = (String) message.obj;

                if (expiryStr != null)
                {
                    pairing.setPairingSource(expiryStr);
                }

                JSONObject deviceInfo = new JSONObject();
                deviceInfo.put("device_info", buildDeviceInfo(analyticsClient.getContext()));
                // Blocks the handler thread until the customer id future completes; a failure
                // there ends this case before prepare is called.
                deviceInfo.put("customer_id", analyticsClient.getFuture().get());
                deviceInfo.put("sdk_version", AppConfig.sdkVersion);

                // true starts a pairing initiation that carries this device payload; 604 continues
                // with a session id and no payload.
                pairing.prepare(true, null, deviceInfo);
                break;

            case 604:
                String sessionId = (String) message.obj;
                pairing.prepare(false, sessionId, null);
                break;

            case 605:
                Object[] regionsAdded = (Object[]) message.obj;
                // Index 0 holds the added list and index 1 the removed list, matching
                // onPlacesRegionsChanged.
                List<Region> removed = (List<Region>) regionsAdded[1];
                List<Region> added = (List<Region>) regionsAdded[0];
                // Removing before adding keeps an id that appears in both lists: with {a,b},
                // removed [b] and added [b,c], the set ends as {a,b,c}.
                for (Region removedRegion : removed)
                {
                    monitoredRegionIds.remove(removedRegion.getId());
                }
                for (Region newRegion : added)
                {
                    monitoredRegionIds.add(newRegion.getId());
                }

                state.put("monitored_places_regions", new JSONArray(monitoredRegionIds));
                logState();
                break;

            case 606:
                // Clearing first means the stored rows, session id and token are gone before
                // shutdown.
                clearLogs();
                shutdown();
                break;

            case 607:
                // Dropping the token before scheduling means the next upload starts without a
                // sequence token.
                sequenceToken = null;
                scheduleUpload(false);
                break;

            case 608:
                // obj is Object[]{String response body, Integer max row id}; the (int) cast needs
                // a boxed Integer.
                String serverToken = (String) ((Object[]) message.obj)[0];
                int maxRowId = (int) ((Object[]) message.obj)[1];

                // 0 is what getMaxUploadRowId returns for an empty table, so nothing is deleted
                // when nothing was uploaded.
                if (maxRowId > 0)
                {
                    logger.log(Logger.LogLevel.INFO, String.format("Uploaded maximum row %s on the %s silo", maxRowId, siloName.toLowerCase()));
                    deleteUploadedLogs(maxRowId);
                }

                // The body's "state" field becomes the new token, then both upload markers are
                // cleared before deciding on the next step.
                saveSequenceToken(true, serverToken);
                uploadFuture = null;
                uploadInProgress = false;

                // When the uploaded row id equals the superclass's uploadedRowId the handler shuts
                // down; any other value schedules a further upload.
                if (maxRowId == uploadedRowId)
                {
                    shutdown();
                }
                else
                {
                    scheduleUpload(false);
                }
                break;

            default:
                // Any other what code is handled by UploadHandler.
                super.processMessage(message);
                break;
        }
    }

    /**
     * Store the log in the database unless its UTF-8 size reaches 90% of 256 KiB, in which case it is dropped.
     * <p/>
     *
     * @param log Formatted outbound log message
     */
    public final void saveLogEvent(@NonNull JSONObject log)
    {
        // 90% of 256 KiB (262144 bytes) is 235929.6; byte counts are whole numbers, so a
        // 235929-byte log is stored and a 235930-byte log is dropped. Multi-byte characters count
        // at their UTF-8 length.
        if (log.toString()
               .getBytes(StandardCharsets.UTF_8)
               .length >= 235929.6)
        {
            logger.log(Logger.LogLevel.WARN, "Log events was greater than 256 KiB, dropping");
        }
        else
        {
            ContentValues values = new ContentValues();
            values.put("log", log.toString());
            // Each log is one row in the "log" column; its auto _id is what getMaxUploadRowId and
            // deleteUploadedLogs use.
            logStore.insert("live_monitor_logs", values);
        }
    }

    /**
     * Check the session expiry and clear out the logs once it has passed.
     * <p/>
     *
     * @return boolean true if live logging has expired
     */
    public final boolean checkExpired()
    {
        // Strictly less than: with expiry 1000, a timestamp of 1000 is not expired but 1001 is,
        // and clears every stored log as a side effect.
        boolean expired = expiryMillis < analyticsClient.getTimestamp();

        if (expired)
        {
            // clearLogs sets expiryMillis to the current time, so every later call with a later
            // timestamp keeps reporting expired.
            clearLogs();
        }

        return expired;
    }

    /**
     * Log an integration/device info message object to capture apps' current config state.
     */
    public final void logIntegration() throws JSONException
    {
        // Builds {message:{type:"integration", metadata:{integration, device_info}}, timestamp},
        // the same outer shape that logMessage and logState store.
        Context context = analyticsClient.getContext();

        JSONObject wrapper = new JSONObject();
        JSONObject message = new JSONObject();
        JSONObject metadata = new JSONObject();

        /*
         * Message
         */
        message.put("type", "integration");

        /*
         * Metadata
         */
        JSONObject integration = new JSONObject();
        integration.put("localytics_options", SessionConfig.getLocalyticsOptions());
        integration.put("sdk_version", AppConfig.sdkVersion);
        integration.put("automatic_integration", analyticsClient.isDebug());

        integration.put("analytics_listener_mplemented", analyticsClient.isAnalyticsListenerImplemented());
        integration.put("messaging_listener_implemented", InAppManager.getInstance()
                                                                      .isMessagingListenerImplemented());
        integration.put("location_listener_implemented", analyticsClient.isOpen());
        integration.put("cta_listener_implemented", InAppManager.getInstance()
                                                                .isCtaListenerImplemented());

        JSONObject inApp = new JSONObject();
        inApp.put("adid_appended_to_inapp", AppConfig.adidAppendedToInApp);
        // "left" only when the upload policy is LEFT; every other value, null included, reports
        // "right".
        inApp.put("inapp_dismiss_button_position", analyticsClient.getUploadPolicy() == DataTypes.UploadPolicy.LEFT? "left" : "right");
        integration.put("in_app", inApp);

        JSONObject inbox = new JSONObject();
        inbox.put("adid_appended_to_inbox", AppConfig.adidAppendedToInbox);
        integration.put("inbox", inbox);

        JSONObject push = new JSONObject();
        push.put("has_fcm", WorkSchedulerUtil.isFirebaseMessagingAvailable());

        // The same value is written to both the push and places sections, so the two flags always
        // match.
        boolean notificationsDisabled = analyticsClient.isOptedIn();
        push.put("notifications_disabled", notificationsDisabled);
        push.put("push_token", analyticsClient.getUserId());
        // The plain checks look for the named component itself; the "_extended" checks use the
        // subclass variants for the same class name.
        push.put("push_tracking_activity_in_manifest", PackageUtils.hasActivity(context, "com.localytics.androidx.PushTrackingActivity", logger));
        push.put("has_localytics_firebase_token_service", PackageUtils.hasService(context, "com.localytics.androidx.FirebaseTokenService", logger));
        push.put("has_localytics_firebase_token_service_extended", PackageUtils.hasServiceSubclass(context, "com.localytics.androidx.FirebaseTokenService", logger));
        push.put("has_firebase_token_service", PackageUtils.hasService(context, "com.google.firebase.iid.FirebaseInstanceIdService", logger));
        push.put("has_firebase_token_service_extended", PackageUtils.hasServiceSubclass(context, "com.google.firebase.iid.FirebaseInstanceIdService", logger));
        push.put("has_localytics_firebase_messaging_service", PackageUtils.hasService(context, "com.localytics.androidx.FirebaseService", logger));
        push.put("has_localytics_firebase_messaging_service_extended", PackageUtils.hasServiceSubclass(context, "com.localytics.androidx.FirebaseService", logger));
        push.put("has_firebase_messaging_service", PackageUtils.hasService(context, "com.google.firebase.messaging.FirebaseMessagingService", logger));
        push.put("has_firebase_messaging_service_extended", PackageUtils.hasServiceSubclass(context, "com.google.firebase.messaging.FirebaseMessagingService", logger));
        integration.put("push", push);

        JSONObject places = new JSONObject();
        places.put("has_gcm", WorkSchedulerUtil.isFirebaseMessagingEnabled());
        places.put("has_location", WorkSchedulerUtil.isLocationServicesAvailable());
        places.put("notifications_disabled", notificationsDisabled);
        places.put("has_location_update_receiver", PackageUtils.hasReceiver(context, "com.localytics.android.LocationUpdateReceiver", logger));
        places.put("has_location_update_receiver_extended", PackageUtils.hasReceiverSubclass(context, "com.localytics.android.LocationUpdateReceiver", logger));
        places.put("has_work_manager", WorkSchedulerUtil.isWorkManagerAvailable());
        integration.put("places", places);

        metadata.put("integration", integration);

        /*
         * Permit device info piggy back off the integration snapshot
         */
        metadata.put("device_info", buildDeviceInfo(context));

        message.put("metadata", metadata);
        wrapper.put("message", message);

        /*
         * Timestamp
         */
        wrapper.put("timestamp", analyticsClient.getTimestamp());

        // Goes through the size check, so an oversized snapshot is dropped with only a warning.
        saveLogEvent(wrapper);
    }

    /**
     * Wrap a supplied JSON message with a timestamp and store it.
     * <p/>
     *
     * @param jsonMessage The JSON user message to forward to the server
     */
    public final void logMessage(@NonNull String jsonMessage) throws JSONException
    {
        JSONObject wrapper = new JSONObject();
        // The text must parse as a JSON object; if it does not, JSONException leaves
        // processMessage before any row is stored and before case 601 schedules an upload.
        wrapper.put("message", new JSONObject(jsonMessage));
        wrapper.put("timestamp", analyticsClient.getTimestamp());
        saveLogEvent(wrapper);
    }

    /**
     * Store a new copy of the current state, populated with any changes in state provided by
     * public API changes, or updates via #onLocationChanged and #onPlacesRegionsChanged.
     */
    public final void logState() throws JSONException
    {
        JSONObject message = new JSONObject();
        message.put("type", "state");
        // Copies only the STATE_KEYS that state holds; other keys in state are not sent.
        message.put("metadata", new JSONObject(state, STATE_KEYS));

        JSONObject outer = new JSONObject();
        outer.put("message", message);
        outer.put("timestamp", analyticsClient.getTimestamp());

        saveLogEvent(outer);
    }

    /**
     * Capture the general device info snapshot.
     * <p/>
     *
     * @param context The application context
     * @return populated device info snapshot
     */
    @NonNull
    public final JSONObject buildDeviceInfo(@NonNull Context context) throws JSONException
    {
        JSONObject object = new JSONObject();
        // Always written; the advertising, telephony and channel keys below are added only when
        // their source is available.
        object.put("install_id", analyticsClient.getInstallId());
        object.put("manufacturer", NotificationIconResolver.getManufacturer());
        object.put("os_version", Build.VERSION.RELEASE);
        object.put("model", Build.MODEL);
        object.put("app_version", NotificationIconResolver.getAppVersion(context));
        object.put("device_platform", "Android");
        object.put("language", Locale.getDefault()
                                     .getLanguage());
        object.put("package_name", context.getPackageName());
        object.put("android_id", NotificationIconResolver.getAndroidId(context));
        NotificationIconResolver.AdvertisingInfo adInfo = NotificationIconResolver.getAdvertisingInfo(context);

        // limit_ad_tracking is present whenever advertising info was returned, and advertising_id
        // only when tracking is not limited.
        if (adInfo != null)
        {
            object.put("limit_ad_tracking", adInfo.limitAdTracking);

            if (!adInfo.limitAdTracking)
            {
                object.put("advertising_id", adInfo.advertisingId);
            }
        }

        object.put("facebook_attribution", NotificationIconResolver.getFacebookAttribution(context));

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // Network keys are added only when the telephony service is returned.
        if (telephonyManager != null)
        {
            object.put("network_country", telephonyManager.getNetworkCountryIso());
            object.put("network_sim_country", telephonyManager.getSimCountryIso());
            object.put("network_carrier", telephonyManager.getNetworkOperatorName());
            object.put("network_type", NotificationIconResolver.getNetworkType(telephonyManager, context));
        }

        object.put("tzid", TimeZone.getDefault()
                                   .getID());
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from API 26, so older devices get no "notification_channels"
        // key.
        if (notificationManager != null && Build.VERSION.SDK_INT >= 26)
        {
            JSONArray channels = new JSONArray();

            for (NotificationChannel channel : notificationManager.getNotificationChannels())
            {
                JSONObject channelObj = new JSONObject();
                channelObj.put("id", channel.getId());
                channelObj.put("name", channel.getName());
                channelObj.put("description", channel.getDescription());
                channelObj.put("group", channel.getGroup());
                channelObj.put("importance", channel.getImportance());
                channelObj.put("lockscreen_visibility", channel.getLockscreenVisibility());
                channelObj.put("vibrate", channel.shouldVibrate());
                channelObj.put("bypass_dnd", channel.canBypassDnd());
                channelObj.put("badge", channel.canShowBadge());
                channelObj.put("lights", channel.shouldShowLights());
                channels.put(channelObj);
            }

            object.put("notification_channels", channels);
        }

        return object;
    }

    /**
     * Clear out any pending logs in the queue and the database and reset the session state
     */
    public final void clearLogs()
    {
        /*
         * Reset the logger overrides and drop pending log messages and stored logs.
         */
        Logger.resetOverrides();
        // Removing queued 601 messages keeps text queued before the clear from being stored after
        // it.
        removeMessages(601);
        sequenceToken = null;
        // A null session id makes tryUpload skip every upload until message 600 sets a new one.
        sessionId = null;
        // A null where clause deletes every row in the table.
        logStore.delete("live_monitor_logs", null, null);
        logStore.refresh();

        // Mark the session as expired as of now.
        expiryMillis = analyticsClient.getTimestamp();
    }

    /**
     * Set the other state values captured via public API calls and places monitor polling, e.g. location
     * @param messageMap Format map containing public API values
     */
    public final void populateState(@NonNull Map<String, Object> messageMap)
    {
        // Any cast or JSON failure is logged and ends the update; keys put before the failure stay
        // in state, and no snapshot is stored.
        try
        {
            Context context = analyticsClient.getContext();

            // Only keys present in the map are written, so absent keys keep their earlier values;
            // a key present with a null value removes that key from state, because JSONObject.put
            // drops a mapping whose value is null.
            if (messageMap.containsKey("identifiers"))
            {
                state.put("identifiers", new JSONObject((Map<String, String>) messageMap.get("identifiers")));
            }
            if (messageMap.containsKey("custom_dimensions"))
            {
                Map<Integer, String> customDimensions = (Map<Integer, String>) messageMap.get("custom_dimensions");
                JSONObject dimensionsJson = new JSONObject();

                // Integer keys become string keys: {0:"gold"} is stored as {"0":"gold"}.
                for (Map.Entry<Integer, String> dimension : customDimensions.entrySet())
                {
                    dimensionsJson.put(dimension.getKey()
                                                .toString(), dimension.getValue());
                }

                state.put("custom_dimensions", dimensionsJson);
            }
            if (messageMap.containsKey("customer_id"))
            {
                state.put("customer_id", messageMap.get("customer_id"));
            }
            if (messageMap.containsKey("push_token"))
            {
                state.put("push_token", messageMap.get("push_token"));
            }
            if (messageMap.containsKey("notifications_disabled"))
            {
                state.put("notifications_disabled", messageMap.get("notifications_disabled"));
            }
            if (messageMap.containsKey("lat"))
            {
                state.put("lat", messageMap.get("lat"));
            }
            if (messageMap.containsKey("lng"))
            {
                state.put("lng", messageMap.get("lng"));
            }
            if (messageMap.containsKey("inapp_campaigns_on_device"))
            {
                List<String> inApps = (List<String>) messageMap.get("inapp_campaigns_on_device");
                state.put("inapp_campaigns_on_device", new JSONArray(inApps));
            }
            if (messageMap.containsKey("inbox_campaigns_on_device"))
            {
                List<String> inbox = (List<String>) messageMap.get("inbox_campaigns_on_device");
                state.put("inbox_campaigns_on_device", new JSONArray(inbox));
            }
            if (messageMap.containsKey("places_campaigns_on_device"))
            {
                List<String> places = (List<String>) messageMap.get("places_campaigns_on_device");
                state.put("places_campaigns_on_device", new JSONArray(places));
            }
            if (messageMap.containsKey("places_geofences_url"))
            {
                state.put("places_geofences_url", messageMap.get("places_geofences_url"));
            }

            // Both permission flags are read again on every call, even when the map holds none of
            // the keys above, so every successful call stores a fresh snapshot.
            boolean notificationPermissionGranted = NotificationManagerCompat.from(context)
                                                                             .areNotificationsEnabled();
            state.put("notification_permission_granted", notificationPermissionGranted);
            state.put("location_permission_granted", NotificationIconResolver.isLocationPermissionGranted(context));

            logState();
        }
        catch (Exception e)
        {
            logger.logWithThrowable(Logger.LogLevel.ERROR, "Failed to populate state object", e);
        }
    }

    /**
     * Create the listener that handles the pairing responses.
     * <p/>
     *
     * @return The initialized callback forwarder to handlePairingResult
     */
    @NonNull
    public final CampaignFilterCallback createPairingListener()
    {
        // The pairing task calls onResult with a PairingResult; any other type fails the cast and
        // throws out of onResult.
        return new CampaignFilterCallback()
        {
            @Override
            public void onResult(@NonNull Object result)
            {
                handlePairingResult((LiveLogPairingTask.PairingResult) result);
            }

            public void handlePairingResult(@NonNull LiveLogPairingTask.PairingResult result)
            {
                try
                {
                    /* The pairing request was accepted: reset the retry count and continue pairing or start the session.
                     */
                    if (result.isSuccess())
                    {
                        // Any success resets the failure count, so the limit below applies only to
                        // consecutive failures.
                        retryCount = 0;

                        if (result.isInitiation())
                        {
                            // A successful initiation is followed at once by a 604 for the
                            // returned session id.
                            enqueue(obtainMessage(604, result.getSessionId()));
                        }
                        else if (result.isRetry())
                        {
                            // A successful response marked as retry asks again for the same
                            // session after 2000 ms.
                            enqueueDelayed(obtainMessage(604, result.getSessionId()), TimeUnit.SECONDS.toMillis(2));
                        }
                        /*
                         * Start the session like a manifest delivery callback
                         */
                        else if (result.getDurationMillis() > analyticsClient.getTimestamp())
                        {
                            enqueue(obtainMessage(600, new Object[] {
                                result.getDurationMillis(),
                                result.getSessionId()
                            }));
                        }
                        else
                        {
                            enqueue(obtainMessage(606));
                        }
                    }
                    /*
                     * The request failed but can be retried: retry a limited number of times, then reset the counter.
                     */
                    else if (result.isRetry())
                    {
                        // Post-increment: counts 0, 1 and 2 each queue a retry, three in all; on
                        // the fourth consecutive failure the count is 3, nothing is queued, and
                        // pairing stops.
                        if (retryCount++ < 3)
                        {
                            // A failed initiation is retried as 603 carrying the session id, which
                            // case 603 passes to setPairingSource when it is not null.
                            int what = (result.isInitiation()) ? 603 : 604;
                            // The delay is retryDelaySeconds times 10 seconds; with
                            // retryDelaySeconds of 3 the retry comes after 30,000 ms.
                            enqueueDelayed(obtainMessage(what, result.getSessionId()), retryDelaySeconds * 10L * 1000L);
                        }
                        else
                        {
                            retryCount = 0;
                        }
                    }
                    /* The request failed and can't be retried: reset the counter and shut down.
                     */
                    else
                    {
                        retryCount = 0;
                        // A failure that cannot be retried ends like an invalid manifest: 606
                        // clears all logs and shuts down.
                        enqueue(obtainMessage(606));
                    }
                }
                catch (Exception e)
                {
                    // A failure here queues no message, so pairing stops until another 603 or 604
                    // is queued.
                    logger.logWithThrowable(Logger.LogLevel.ERROR, "Failed to interpret live logging pairing response", e);
                }
            }
        };
    }

    /**
     * Queue a log message for upload.
     * <p/>
     *
     * @param message The message object supplied
     */
    public void queueMessage(@NonNull String message)
    {
        // Posting keeps the JSON parsing and storage on the looper thread; case 601 also schedules
        // an upload.
        enqueue(obtainMessage(601, message));
    }

    /**
     * Queue state values updated via public API calls.
     *
     * @param messageMap Supplied state to insert into the internal data structure
     */
    public void queueState(@NonNull Map<String, Object> messageMap)
    {
        // The map is processed later on the looper thread, so the caller should not change it
        // after queueing.
        enqueue(obtainMessage(602, messageMap));
    }

    /**
     * Queue a pairing request carrying the current device info.
     */
    public void queueDeviceInfo(@Nullable String sessionId)
    {
        // The argument becomes the obj of 603, which case 603 uses as the pairing source when it
        // is not null.
        enqueue(obtainMessage(603, sessionId));

    }

    /**
     * Handle the result of a Manifest delivery - this starts logging if live logging is enabled and
     * both session keys are provided, otherwise the service is shut down. Both happen in the message queue.
     * <p/>
     *
     * @param manifestMap         The manifest contents
     * @param campaignDeliveryKey The map checked for the live logging keys
     * @param forced              unused
     */
    @Override
    public void onManifestDelivered(@NonNull Map<String, Object> manifestMap, @Nullable Map<String, Object> campaignDeliveryKey, boolean forced)
    {
        // All four conditions are needed: live logging on, a non-null map, and both the duration
        // and session id keys present.
        if (SessionConfig.getInstance()
                         .isLiveLoggingEnabled() && campaignDeliveryKey != null && campaignDeliveryKey.containsKey("live_logging_duration_millis") && campaignDeliveryKey.containsKey("live_logging_session_id"))
        {
            String sessionId = MapUtils.getString(campaignDeliveryKey, "live_logging_session_id");
            long durationMillis = MapUtils.getLong(campaignDeliveryKey, "live_logging_duration_millis");

            // The expiry is an absolute time, e.g. a duration of 600,000 at a timestamp of
            // 1,000,000 gives an expiry of 1,600,000.
            if (durationMillis > 0 && !TextUtils.isEmpty(sessionId))
            {
                Object[] attrs = new Object[] {
                    analyticsClient.getTimestamp() + durationMillis, sessionId
                };
                // Forces logging on and verbose for the session; clearLogs undoes this through
                // Logger.resetOverrides.
                Logger.forceEnabled = true;
                Logger.forceVerbose = true;

                logger.log(Logger.LogLevel.INFO, "Manifest delivery returned with valid live logging keys, beginning uploads");
                enqueue(obtainMessage(600, attrs));
            }
            else
            {
                logger.log(Logger.LogLevel.INFO, "Manifest delivery returned with invalid live logging keys, shutting down service");
                // Invalid keys end the service the same way as missing keys: 606 clears all logs
                // and then shuts down.
                sendShutdown(obtainMessage(606));
            }
        }
        else
        {
            logger.log(Logger.LogLevel.INFO, "Manifest delivery returned with no live logging keys, shutting down service");
            sendShutdown(obtainMessage(606));
        }
    }

    /**
     * No-op
     */
    @Override
    @MainThread
    public void onReset()
    {
    }

    /**
     * Queue a location change as a lat lng state change.
     * <p/>
     *
     * @param location The updated location
     */
    @Override
    @MainThread
    public void onLocationChanged(@Nullable Location location)
    {
        // A null location is ignored, so state keeps its last lat and lng.
        if (location != null)
        {
            // Goes through the same 602 path as queueState, so the coordinates are merged by
            // populateState and stored in a snapshot.
            Map<String, Object> change = new HashMap<>();
            change.put("lat", location.getLatitude());
            change.put("lng", location.getLongitude());
            enqueue(obtainMessage(602, change));
        }
    }

    /**
     * Queue regions added/removed; removed ones are processed first.
     * <p/>
     *
     * @param added   List of regions added
     * @param removed List of regions removed
     */
    @Override
    public void onPlacesRegionsChanged(@NonNull List<Region> added, @NonNull List<Region> removed)
    {
        // Order matters: case 605 reads added at index 0 and removed at index 1.
        enqueue(obtainMessage(605, new Object[] {
            added, removed
        }));
    }

    /**
     * No-op
     */
    @Override
    public void onGeofencesChanged(@NonNull List<Region> added, @NonNull Region.RegionEvent event)
    {
    }

    /**
     * Remove uploaded logs up to the given row id.
     *
     * @param maxUploadCount the maximum id uploaded
     */
    @Override
    @WorkerThread
    public void deleteUploadedLogs(int maxUploadCount)
    {
        // Deletes every row up to and including the id: 42 removes rows 1 through 42 and keeps
        // rows written after the upload read them.
        logStore.delete("live_monitor_logs", "_id <= " + maxUploadCount, null);
    }

    /**
     * @return int the greatest row id stored, or 0 if there is none
     */
    @Override
    @WorkerThread
    public int getMaxUploadRowId()
    {
        // Stays 0 when the table is empty or the query fails, which case 608 takes to mean nothing
        // was uploaded.
        int uploadRow = 0;

        // Ascending order puts the largest _id last, so moveToLast reads the greatest id.
        try (Cursor cursor = logStore.query("live_monitor_logs", new String[] {
            "_id"
        }, null, null, "_id ASC"))
        {
            if (cursor.moveToLast())
            {
                uploadRow = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
            }
        }
        catch (Exception e)
        {
            logger.logWithThrowable(Logger.LogLevel.ERROR, "Exception while getting max row to upload", e);
        }

        return uploadRow;
    }

    /**
     * Create the log store if needed and load the initial state from the analytics silo.
     */
    @Override
    public void initialize()
    {
        // The store is created only once, named by the lowercased silo name, and later calls reuse
        // it.
        if (logStore == null)
        {
            logStore = new LiveMonitorLogStore(analyticsClient, siloName.toLowerCase(), logger);
        }

        try
        {
            // Blocks until the analytics silo gives its stored values, then merges them into state
            // and stores a first snapshot; if this fails, state starts empty.
            Map<String, Object> uploadState = analyticsClient.getUploadFuture()
                                                             .get();
            populateState(uploadState);
        }
        catch (Exception e)
        {
            logger.logWithThrowable(Logger.LogLevel.ERROR, "Failed to retrieve initial state object from Analytics Silo", e);
        }
    }

    /**
     * Save the "state" value of the upload response as the sequence token
     * <p/>
     *
     * @param success success of result processing
     * @param token   the upload response body
     */
    @Override
    public void saveSequenceToken(boolean success, @Nullable String token)
    {
        try
        {
            if (success && token != null)
            {
                // optString with a null fallback gives null when the body has no "state" field; a
                // body that is not JSON throws, leaves the old token in place and skips the
                // refresh.
                sequenceToken = new JSONObject(token).optString("state", null);
            }
            else
            {
                sequenceToken = null;
            }

            logStore.refresh();
        }
        catch (Exception e)
        {
            logger.logWithThrowable(Logger.LogLevel.WARN, "Failed to save loguana sequence token", e);
        }
    }

    /**
     * Only upload when more than 500 ms passed since the last attempt, a session is active and it hasn't expired.
     */
    @Override
    public void tryUpload(boolean appLaunch, int messageType)
    {
        // The 500 ms gap is strict: with the last try at 10,000, a call at 10,500 is skipped and
        // one at 10,501 goes on. Short-circuiting means checkExpired, which clears logs when
        // expired, runs only after the other two checks pass.
        if (analyticsClient.getTimestamp() - lastTryUploadMillis > 500 && !TextUtils.isEmpty(sessionId) && !checkExpired())
        {
            super.tryUpload(appLaunch, messageType);
        }
    }
}
