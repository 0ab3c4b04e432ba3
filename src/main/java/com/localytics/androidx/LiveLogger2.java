/*
 * Builds live-log messages for session, event and push activity as JSON and hands them to
 * sendLiveLog, and forwards customer and push state to LiveLogging.updateData. Each message has a
 * "type", a "text" and, for sessions, tagged events and token retrieval, a "metadata" object. A
 * JSONException while building a message is logged at error level instead of thrown. getInstance
 * keeps one shared instance.
 */
package com.localytics.androidx;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveLogger2 extends Logger {

    public LiveLogger2(AnalyticsClient instance) {
        super(instance, true);
    }

    public static LiveLogger2 instance;

    /**
     * Creates the shared instance on the first call; later calls return it and ignore their
     * argument.
     */
    public static LiveLogger2 getInstance(AnalyticsClient instance) {
        if (LiveLogger2.instance == null) {
            LiveLogger2.instance = new LiveLogger2(instance);
        }

        return LiveLogger2.instance;
    }

    public void logPushTokenFailure() {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "push");
            message.put("text", "Failed to retrieve push token");

            sendLiveLog(message.toString());
        } catch (JSONException e) {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    public void logSessionClose(boolean isCloseQueued, boolean isFirstApp, boolean isUpgrade, JSONArray screens) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "session");
            // Gives "Session Close Queued" when the close is queued and "Session Closed"
            // otherwise.
            message.put("text", String.format("Session Close%s", isCloseQueued ? " Queued" : "d"));

            JSONObject metadata = new JSONObject();
            metadata.put("is_open", false);
            // is_trueClose is the inverse of isCloseQueued, so a queued close reports false.
            metadata.put("is_trueClose", !isCloseQueued);
            metadata.put("is_first", isFirstApp);
            metadata.put("is_upgrade", isUpgrade);
            metadata.put("screens", screens);
            message.put("metadata", metadata);

            sendLiveLog(message.toString());
        } catch (JSONException e) {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Sends no log message; it only updates the live-logging data, with the dimensions under
     * "custom_dimensions".
     */
    public void setCustomDimensions(Map dimensions) {
        Map<String, Object> data = new HashMap<>();
        data.put("custom_dimensions", dimensions);
        LiveLogging.updateData(data);
    }

    public void logTaggedEvent(String name, Map attributes, long clv, String source) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "event");
            message.put("text", String.format("Tagged Event '%s'", name));

            JSONObject metadata = new JSONObject();
            metadata.put("event_name", name);
            // A non-null attributes map is copied into a JSONObject; a null map is put as null.
            metadata.put("attributes", attributes == null ? null : new JSONObject(attributes));
            metadata.put("clv", clv);
            metadata.put("source", source);
            message.put("metadata", metadata);

            sendLiveLog(message.toString());
        } catch (JSONException e) {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    public void logNotificationsChanged(boolean disabled) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "push");
            message.put("text", String.format("Notifications %s by the client", disabled ? "disabled" : "enabled"));
            sendLiveLog(message.toString());

            // This update runs only after the message was built and sent, so a JSONException above
            // skips it.
            Map<String, Object> data = new HashMap<>();
            data.put("notifications_disabled", disabled);
            LiveLogging.updateData(data);
        } catch (JSONException e) {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    public void logSessionOpened(boolean isFirstApp, boolean isUpgrade, boolean isResume) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "session");
            message.put("text", "Session Opened");

            JSONObject metadata = new JSONObject();
            metadata.put("is_open", true);
            metadata.put("is_first", isFirstApp);
            metadata.put("is_upgrade", isUpgrade);
            metadata.put("is_resume", isResume);
            message.put("metadata", metadata);

            sendLiveLog(message.toString());
        } catch (JSONException e) {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The token goes both into the message metadata and, after sending, into the live-logging data
     * under "push_token".
     */
    public void logPushTokenRetrieved(String token) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "push");
            message.put("text", "Push token retrieved");

            JSONObject messageData = new JSONObject();
            messageData.put("push_token", token);
            message.put("metadata", messageData);

            sendLiveLog(message.toString());

            Map<String, Object> data = new HashMap<>();
            data.put("push_token", token);
            LiveLogging.updateData(data);
        } catch (JSONException e) {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    public void logRegisterPush() {
        try {
            JSONObject message = new JSONObject();
            message.put("type", "push");
            message.put("text", "registerPush called");

            sendLiveLog(message.toString());
        } catch (JSONException e) {
            log(LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Updates the live-logging data with identifiers and customerId in one map, without sending a
     * message.
     */
    public void setCustomerIdentifiers(Map identifiers, String customerId) {
        Map<String, Object> data = new HashMap<>();
        data.put("identifiers", identifiers);
        data.put("customer_id", customerId);
        LiveLogging.updateData(data);
    }

}
