/*
 * Builds structured live-log entries for campaign, inbox, places, push and in-app events, and
 * hands each one to the inherited logLive as a JSON string. Every log method follows the same
 * pattern: it creates a JSONObject with a "type" code and a human-readable "text", usually adds a
 * nested "metadata" object, and serializes the result. The helper methods getCampaignType,
 * getCampaignTypeLabel and getCampaignName turn a Campaign subclass into the type code, label and
 * quoted name used in those entries. A JSONException from any put is caught and reported through
 * the inherited log at ERROR level, so no log method throws it to callers. One lazily created
 * instance is shared through the static field and getInstance.
 */
package com.localytics.androidx;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every entry built here has the top-level keys "type" and "text", plus "metadata" in most
 * methods. With org.json, putting a null value removes the key, so nullable metadata values such
 * as a missing deeplink or expiry simply do not appear in the output.
 */
public class LiveLogger extends Logger
{
    /**
     * Holds the shared logger that getInstance creates on first use; it is public and static, so
     * any code can read or replace it.
     */
    public static LiveLogger instance;

    /**
     * Passes the client straight to the Logger constructor; this class keeps no other per-instance
     * state.
     */
    public LiveLogger(@NonNull final AnalyticsClient analyticsClient)
    {
        super(analyticsClient, true);
    }

    @NonNull
    public static LiveLogger getInstance(@NonNull final AnalyticsClient analyticsClient)
    {
        // The client argument is only used when no instance exists yet; once the field is set,
        // later calls return the same logger and ignore the client they pass.
        if (instance == null)
        {
            instance = new LiveLogger(analyticsClient);
        }

        return instance;
    }

    /**
     * Records an inbox fetch; the api argument is stored under the "synchronous" metadata key and
     * the filter under "filter".
     */
    public void logInboxRetrieved(@NonNull final String api, @NonNull final String filter)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "inbox");
            json.put("text", "Inbox campaigns retrieved by App");

            final JSONObject metadata = new JSONObject();
            metadata.put("synchronous", api);
            metadata.put("filter", filter);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The text quotes the campaign name directly, e.g. "Inbox detail view displayed for campaign
     * 'Welcome'", and the metadata flags whether it came from push-to-inbox.
     */
    public void logInboxDetailViewed(@NonNull final InboxCampaign inboxCampaign)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "inbox");
            json.put("text", String.format("Inbox detail view displayed for campaign '%s'", inboxCampaign.getName()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", inboxCampaign.getId());
            metadata.put("pti", inboxCampaign.isPushToInbox());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Both arguments may be null: a null campaign yields type "raw" and label "Unknown", and a
     * null deeplink prints as 'null' in the text while its metadata key is dropped.
     */
    public void logWebViewNavigation(@Nullable final WebViewCampaign webViewCampaign, @Nullable final String deeplink)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(webViewCampaign));
            json.put("text", String.format("%s campaign navigated to '%s' within the campaign", getCampaignTypeLabel(webViewCampaign), deeplink));

            final JSONObject metadata = new JSONObject();
            // campaign_id is only written when a campaign is present, so a null campaign leaves
            // the metadata with at most the deeplink.
            if (webViewCampaign != null)
            {
                metadata.put("campaign_id", webViewCampaign.getId());
            }
            metadata.put("deeplink", deeplink);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Type and label come from the campaign's runtime class, so a PushCampaign gives type "push"
     * and the text "Push Message Received".
     */
    public void logMessageReceived(@NonNull final NotificationCampaign notificationCampaign, @NonNull final String source)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(notificationCampaign));
            json.put("text", String.format("%s Message Received", getCampaignTypeLabel(notificationCampaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", notificationCampaign.getId());
            metadata.put("source", source);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * For a PushCampaign named "Sale" with reason "quiet hours", the text reads "Push campaign
     * 'Sale' suppressed; quiet hours"; the same reason string is repeated in metadata under
     * "reason".
     */
    public void logCampaignSuppressed(@NonNull final NotificationCampaign notificationCampaign, @NonNull final String suppressReason)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(notificationCampaign));
            json.put("text", String.format("%s campaign %s suppressed; %s", getCampaignTypeLabel(notificationCampaign), getCampaignName(notificationCampaign), suppressReason));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", notificationCampaign.getId());
            metadata.put("reason", suppressReason);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The campaign ID array may be null; in that case the "campaign_id" key is removed and the
     * metadata object stays empty.
     */
    public void logPushToInboxDeleted(@Nullable final JSONArray campaignIds)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "pti");
            // The text suffix depends only on whether the array is null: a null array gives "Push
            // To Inbox campaigns deleted", and a non-null one, even an empty one, appends " due to
            // the user logging out".
            json.put("text", String.format("Push To Inbox campaigns deleted%s", campaignIds == null ? "" : " due to the user logging out"));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaignIds);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The message is used twice, once appended to the text after "dropped; " and once as the
     * metadata "reason"; a null expiry or deeplink is left out of the metadata.
     */
    public void logPushToInboxDropped(final long campaignId, @Nullable final String expiry, @Nullable final String deeplink, @NonNull final String message)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "pti");
            json.put("text", "Push To Inbox message dropped; " + message);

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaignId);
            metadata.put("expiration", expiry);
            metadata.put("deeplink", deeplink);
            metadata.put("reason", message);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The entry has only a type and a text, with no metadata object.
     */
    public void logPushToInboxReceived()
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "pti");
            json.put("text", "Push To Inbox Message Received");

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The long campaign ID is stored as a number, while expiry, startTime and deeplink are dropped
     * from the metadata when null.
     */
    public void logPushToInboxSaved(final long campaignId, @Nullable final String expiry, @Nullable final String startTime, @Nullable final String deeplink)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "pti");
            json.put("text", "Push To Inbox message saved in DB");

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaignId);
            metadata.put("expiration", expiry);
            metadata.put("startTime", startTime);
            metadata.put("deeplink", deeplink);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Unlike the generic campaign methods, the type here is the fixed string "places" instead of
     * being derived through getCampaignType.
     */
    public void logPlacesCampaignChosen(@NonNull final PlacesCampaign placesCampaign)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "places");
            json.put("text", String.format("Places Campaigns '%s' chosen for display", placesCampaign.getName()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", placesCampaign.getId());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The count in the text is the size of the ID list, e.g. 3 IDs gives "3 Places Campaigns
     * disqualified due to Frequency Capping"; the region is logged by name.
     */
    public void logPlacesFrequencyCapped(@NonNull final Region region, @NonNull final Region.RegionEvent event, @NonNull final List<Integer> campaignIds)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "places");
            json.put("text", String.format("%s Places Campaigns disqualified due to Frequency Capping", campaignIds.size()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaignIds", campaignIds);
            metadata.put("region", region.getName());
            // The event object is stored as it is, not through its name field as in
            // logPlacesCampaignsFound.
            metadata.put("event", event);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * With 2 IDs and region "Downtown", the text reads "2 Places campaigns found for trigger
     * region 'Downtown'".
     */
    public void logPlacesCampaignsFound(@NonNull final List<Integer> ids, @NonNull final Region region, @NonNull final Region.RegionEvent event)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "places");
            json.put("text", String.format("%s Places campaigns found for trigger region '%s'", ids.size(), region.getName()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaignIds", ids);
            metadata.put("region", region.getName());
            // The event is recorded by its name field rather than the enum object itself.
            metadata.put("event", event.name);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The campaign name goes through getCampaignName, so an unnamed campaign with id 7 appears as
     * "campaign with id 7 is a control group".
     */
    public void logControlGroupCampaign(@NonNull final NotificationCampaign notificationCampaign)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(notificationCampaign));
            json.put("text", String.format("%s campaign %s is a control group; Nothing to display", getCampaignTypeLabel(notificationCampaign), getCampaignName(notificationCampaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", notificationCampaign.getId());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Captures the display payload: action names, attachment URL, title, message and notification
     * channel, alongside the usual type and text.
     */
    public void logCampaignDisplayed(@NonNull final NotificationCampaign notificationCampaign)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(notificationCampaign));
            json.put("text", String.format("%s campaign %s displayed", getCampaignTypeLabel(notificationCampaign), getCampaignName(notificationCampaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", notificationCampaign.getId());
            // Action names are collected by getActionNames in the campaign's action order and
            // wrapped in a JSONArray, so a campaign with no actions logs an empty array.
            metadata.put("actions", new JSONArray(getActionNames(notificationCampaign)));
            metadata.put("attachment", notificationCampaign.getAttachmentUrl());
            metadata.put("title", notificationCampaign.getTitle());
            metadata.put("message", notificationCampaign.getMessage());
            metadata.put("notificaton_channel", notificationCampaign.getNotificationChannel());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The action argument is recorded unchanged under "action"; the text only names the campaign,
     * e.g. "Push campaign 'Sale' opened".
     */
    public void logCampaignOpened(@NonNull final NotificationCampaign notificationCampaign, @NonNull final String action)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(notificationCampaign));
            json.put("text", String.format("%s campaign %s opened", getCampaignTypeLabel(notificationCampaign), getCampaignName(notificationCampaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", notificationCampaign.getId());
            metadata.put("action", action);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The success, start and failure download methods share the same shape; the text reads, for a
     * push campaign, "Rich Push Attachment download succeeded".
     */
    public void logAttachmentDownloadSucceeded(@NonNull final NotificationCampaign notificationCampaign)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(notificationCampaign));
            json.put("text", String.format("Rich %s Attachment download succeeded", getCampaignTypeLabel(notificationCampaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", notificationCampaign.getId());
            metadata.put("attachment", notificationCampaign.getAttachmentUrl());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Logged before the download runs; the attachment URL goes into the metadata so it can be
     * matched with the later success or failure entry.
     */
    public void logAttachmentDownloadStarted(@NonNull final NotificationCampaign notificationCampaign)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(notificationCampaign));
            json.put("text", String.format("Rich %s Attachment download started", getCampaignTypeLabel(notificationCampaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", notificationCampaign.getId());
            metadata.put("attachment", notificationCampaign.getAttachmentUrl());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The exception parameter is named e, so the JSON catch clause uses a different name to avoid
     * clashing with it.
     */
    public void logAttachmentDownloadFailed(@NonNull final NotificationCampaign notificationCampaign, @NonNull final Exception e)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(notificationCampaign));
            json.put("text", String.format("Rich %s Attachment download failed", getCampaignTypeLabel(notificationCampaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", notificationCampaign.getId());
            metadata.put("attachment", notificationCampaign.getAttachmentUrl());
            // Only the exception message is kept, not its type or stack; if the message is null
            // the "error" key is left out.
            metadata.put("error", e.getMessage());
            json.put("metadata", metadata);

            // Qualifying with LiveLogger.this calls the same logLive as the other methods.
            LiveLogger.this.logLive(json.toString());
        }
        catch (final JSONException jsonException)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", jsonException);
        }
    }

    /**
     * Fixed in-app entry with no metadata.
     */
    public void logSessionStartSuppressed()
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", "Session Start In App campaigns suppressed");

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The boolean is turned into a readable source: true gives "manual" and false gives "organic".
     */
    public void logSessionStartFired(final boolean isManual)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", "Session Start In App campaigns fired");

            final JSONObject metadata = new JSONObject();
            metadata.put("source", isManual ? "manual" : "organic");
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Fixed push entry with no campaign details or metadata.
     */
    public void logUninstallPushReceived()
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "push");
            json.put("text", "Uninstall Push Received");

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Type and label follow the campaign's class, and the recorded action is read from the
     * attributes map.
     */
    public void logImpressionRecorded(@NonNull final WebViewCampaign webViewCampaign, @NonNull final Map<String, String> attributes,
                               @NonNull final String action)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(webViewCampaign));
            json.put("text", String.format("%s campaign impression recorded", getCampaignTypeLabel(webViewCampaign)));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", webViewCampaign.getId());
            // In-app campaigns keep their action under "ampAction", and every other web-view
            // campaign uses "Action"; if the chosen key is absent the lookup yields null and the
            // metadata key is dropped.
            metadata.put("action", attributes.get(webViewCampaign instanceof InAppCampaign ? "ampAction" : "Action"));
            metadata.put("source", action);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Returns a new list of action names in the order getActions returns them; an empty action
     * list gives an empty result, and the campaign's actions list is expected to be non-null.
     */
    public final List<String> getActionNames(@NonNull final NotificationCampaign notificationCampaign)
    {
        final List<NotificationAction> actions = notificationCampaign.getActions();
        final List<String> names = new ArrayList<>();

        for (final NotificationAction action : actions)
        {
            names.add(action.getName());
        }

        return names;
    }

    /**
     * The first matching instanceof check decides the label, so the order of the branches matters
     * for a campaign that matches more than one; null or an unrecognized class gives "Unknown".
     */
    @NonNull
    public final String getCampaignTypeLabel(@Nullable final Campaign campaign)
    {
        String type = "Unknown";

        if (campaign == null)
        {
            type = "Unknown";
        }
        else if (campaign instanceof InAppCampaign)
        {
            type = "In App";
        }
        else if (campaign instanceof InboxCampaign)
        {
            final InboxCampaign inboxCampaign = (InboxCampaign) campaign;
            // Inbox campaigns split on the push-to-inbox flag, giving "Push To Inbox" or "Inbox".
            type = inboxCampaign.isPushToInbox() ? "Push To Inbox" : "Inbox";
        }
        else if (campaign instanceof PlacesCampaign)
        {
            type = "Places";
        }
        else if (campaign instanceof PushCampaign)
        {
            type = "Push";
        }

        return type;
    }

    /**
     * Builds the text for logInAppTriggered from the trigger type: "event" or "trigger" with event
     * "Purchase" gives "In App campaign triggered for event 'Purchase'".
     */
    @NonNull
    public final String getTriggerDescription(@NonNull final String triggerEvent, @NonNull final String type)
    {
        final String description;
        if ("event".equals(type) || "trigger".equals(type))
        {
            description = String.format("In App campaign triggered for event '%s'", triggerEvent);
        }
        else
        {
            // Every other type is treated as a preview or test: "live_preview" gives "In App
            // campaign triggered in live previewer", and any other value gives "... in test mode".
            description = String.format("In App campaign triggered in %s", ("live_preview".equals(type) ? "live previewer" : "test mode"));
        }

        return description;
    }

    /**
     * Produces the campaign's name as it appears inside log text: a name "Sale" becomes "'Sale'",
     * an empty or null name with id 42 becomes "with id 42", and a null campaign becomes
     * "unknown".
     */
    @NonNull
    public final String getCampaignName(@Nullable final Campaign campaign)
    {
        if (campaign == null)
        {
            return "unknown";
        }
        else
        {
            final String name = campaign.getName();
            final String description = String.format("'%s'", name);
            // TextUtils.isEmpty treats null and "" the same, so both fall back to the id form; the
            // quoted description is built first but is only returned for a non-empty name.
            return TextUtils.isEmpty(name) ? "with id " + campaign.getId() : description;
        }
    }

    /**
     * Maps a campaign to the "type" code placed at the top of each entry, checking classes in the
     * same order as getCampaignTypeLabel; instanceof is false for null, so a null or unrecognized
     * campaign stays "raw".
     */
    @NonNull
    public final String getCampaignType(@Nullable final Campaign campaign)
    {
        String type = "raw";

        if (campaign instanceof InAppCampaign)
        {
            type = "in-app";
        }
        else if (campaign instanceof InboxCampaign)
        {
            final InboxCampaign inboxCampaign = (InboxCampaign) campaign;
            // Push-to-inbox campaigns get the code "pti", and other inbox campaigns get "inbox".
            type = inboxCampaign.isPushToInbox() ? "pti" : "inbox";
        }
        else if (campaign instanceof PlacesCampaign)
        {
            type = "places";
        }
        else if (campaign instanceof PushCampaign)
        {
            type = "push";
        }

        return type;
    }

    /**
     * Logs a batch of campaigns received from the backend and also records the ID list in
     * SessionStore; the type string chooses both the label and the storage key.
     */
    public void logCampaignsReceived(@NonNull final String campaignsType, @NonNull final List<Integer> campaignIds)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", campaignsType);

            final String type;
            // Only "in-app" and "inbox" are matched exactly; any other string, including a typo,
            // is labelled "Places".
            if ("in-app".equals(campaignsType))
            {
                type = "In App";
            }
            else if ("inbox".equals(campaignsType))
            {
                type = "Inbox";
            }
            else
            {
                type = "Places";
            }

            // With 4 in-app IDs the text reads "4 In App campaigns received from Localytics
            // backend".
            json.put("text", String.format("%s %s campaigns received from Localytics backend", campaignIds.size(), type));

            final JSONObject metadata = new JSONObject();
            // The IDs are wrapped in a JSONArray here, and the original type string is repeated
            // inside the metadata.
            metadata.put("campaignIds", new JSONArray(campaignIds));
            metadata.put("type", campaignsType);
            json.put("metadata", metadata);

            logLive(json.toString());

            // The store key follows the same three-way choice as the label, so an unmatched type
            // string writes to "places_campaigns_on_device".
            final Map<String, Object> map = new HashMap<>();
            if ("in-app".equals(campaignsType))
            {
                map.put("inapp_campaigns_on_device", campaignIds);
            }
            else if ("inbox".equals(campaignsType))
            {
                map.put("inbox_campaigns_on_device", campaignIds);
            }
            else
            {
                map.put("places_campaigns_on_device", campaignIds);
            }

            // Runs only after logLive, and only if every JSON put succeeded; a JSONException skips
            // both the live entry and the store update.
            SessionStore.putValues(map);
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Both arguments may be null; a null campaign gives type "raw", label "Unknown" and name
     * "unknown", and it leaves campaign_id out of the metadata.
     */
    public void logDeeplinkFired(@Nullable final Campaign campaign, @Nullable final String deeplink)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(campaign));
            // An empty or null deeplink is shown as "main activity" in the text, but the raw
            // deeplink is still what goes into the metadata, where a null value is dropped.
            final String fired = TextUtils.isEmpty(deeplink) ? "main activity" : deeplink;
            // The extra "s" after the name builds a possessive, e.g. "Push campaign 'Sale's
            // deeplink to 'main activity' fired".
            json.put("text", String.format("%s campaign %ss deeplink to '%s' fired", getCampaignTypeLabel(campaign), getCampaignName(campaign), fired));

            final JSONObject metadata = new JSONObject();
            if (campaign != null)
            {
                metadata.put("campaign_id", campaign.getId());
            }
            metadata.put("deeplink", deeplink);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Unlike logDeeplinkFired, a null deeplink is not replaced and prints as 'null' in the text;
     * the message is appended after "; " and stored as "reason".
     */
    public void logDeeplinkSuppressed(@Nullable final Campaign campaign, @Nullable final String deeplink, @NonNull final String message)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", getCampaignType(campaign));
            json.put("text", String.format("%s campaign %ss deeplink to '%s' suppressed; %s", getCampaignTypeLabel(campaign), getCampaignName(campaign), deeplink, message));

            final JSONObject metadata = new JSONObject();
            if (campaign != null)
            {
                metadata.put("campaign_id", campaign.getId());
            }
            metadata.put("deeplink", deeplink);
            metadata.put("reason", message);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The count in the text is the list size, e.g. 2 IDs gives "2 In App Campaigns disqualified
     * due to Frequency Capping"; the metadata uses the key "campaign_ids".
     */
    public void logInAppFrequencyCapped(@NonNull final String event, @NonNull final List<Integer> ids)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", String.format("%s In App Campaigns disqualified due to Frequency Capping", ids.size()));

            final JSONObject metadata = new JSONObject();
            metadata.put("event", event);
            metadata.put("campaign_ids", ids);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * A null attribute map drops the "attributes" key; a non-null map is copied into a nested
     * JSONObject.
     */
    public void logInAppChosen(@NonNull final InAppCampaign campaign, @NonNull final String triggerEvent, @Nullable final Map<String, String> attributes)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", "In App campaign chosen for display");

            final JSONObject metadata = new JSONObject();
            metadata.put("event", triggerEvent);
            metadata.put("attributes", attributes == null ? null : new JSONObject(attributes));
            metadata.put("campaign_id", campaign.getId());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Describes which condition disqualified an in-app campaign, nesting the details in a
     * "mismatch" object under the metadata.
     */
    public void logConditionMismatch(final int campaninId, @NonNull final Condition.ConditionType type, @NonNull final String op, @NonNull final String attribute, @NonNull final List<String> expected, @Nullable final Object actual)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", "In App Campaign disqualified due to condition mismatch");

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaninId);

            final JSONObject mismatch = new JSONObject();
            // Only ATTRIBUTE is reported as "attribute"; every other condition type is reported as
            // "dimension".
            mismatch.put("type", type == Condition.ConditionType.ATTRIBUTE ? "attribute" : "dimension");
            mismatch.put("op", op);
            mismatch.put("attribute", attribute);
            mismatch.put("expected", expected);
            // The actual value is stored as its toString form, so numbers and strings both appear
            // as text; a null actual value drops the key.
            mismatch.put("actual", actual == null ? null : actual.toString());
            metadata.put("mismatch", mismatch);

            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The campaign ID arrives as a String here, so it is stored as a JSON string, unlike the
     * numeric IDs in most other entries.
     */
    public void logControlGroupFound(@NonNull final String campaignId)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", "In App Campaign control group found");

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaignId);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Adds the campaign's type and the configuration data returned by the configuration object to
     * the metadata.
     */
    public void logReadyForDisplay(@NonNull final InAppCampaign campaign, @NonNull final InAppConfiguration configuration)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", "In App Campaign Ready For Display");

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getId());
            metadata.put("type", campaign.getType());
            metadata.put("configuration", configuration.getConfigurationData());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * With 3 IDs and event "Purchase", the text reads "3 In App campaigns found for trigger event
     * 'Purchase'".
     */
    public void logInAppCampaignsFound(@NonNull final String triggerEvent, @NonNull final List<Integer> ids)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", String.format("%s In App campaigns found for trigger event '%s'", ids.size(), triggerEvent));

            final JSONObject metadata = new JSONObject();
            metadata.put("event", triggerEvent);
            metadata.put("campaign_ids", ids);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * Fixed in-app text; only the campaign id identifies which campaign the listener suppressed.
     */
    public void logSuppressedByListener(@NonNull final InAppCampaign campaign)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", "In App Campaign suppressed by Listener");

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", campaign.getId());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The text comes from getTriggerDescription, and the raw trigger type is also kept under
     * "trigger_type"; a null attribute map drops the "attributes" key.
     */
    public final void logInAppTriggered(@NonNull final String triggerEvent, final Map<String, String> attributes, @NonNull final String triggerType)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "in-app");
            json.put("text", getTriggerDescription(triggerEvent, triggerType));

            final JSONObject metadata = new JSONObject();
            metadata.put("event", triggerEvent);
            metadata.put("attributes", attributes == null ? null : new JSONObject(attributes));
            metadata.put("trigger_type", triggerType);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The text quotes the raw campaign name, e.g. "Inbox campaign 'News' deleted", and the
     * metadata records whether it was push-to-inbox.
     */
    public void logInboxDeleted(@NonNull final InboxCampaign inboxCampaign)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "inbox");
            json.put("text", String.format("Inbox campaign '%s' deleted", inboxCampaign.getName()));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", inboxCampaign.getId());
            metadata.put("pti", inboxCampaign.isPushToInbox());
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }

    /**
     * The prefix switches on the flag: true gives "Inbox campaign 'News' marked as read", and
     * false inserts "un" to give "marked as unread"; the flag is also stored under "read".
     */
    public void logInboxReadState(@NonNull final InboxCampaign inboxCampaign, final boolean isRead)
    {
        try
        {
            final JSONObject json = new JSONObject();
            json.put("type", "inbox");
            json.put("text", String.format("Inbox campaign '%s' marked as %sread", inboxCampaign.getName(), (isRead ? "" : "un")));

            final JSONObject metadata = new JSONObject();
            metadata.put("campaign_id", inboxCampaign.getId());
            metadata.put("pti", inboxCampaign.isPushToInbox());
            metadata.put("read", isRead);
            json.put("metadata", metadata);

            logLive(json.toString());
        }
        catch (final JSONException e)
        {
            log(Logger.LogLevel.ERROR, "Failed to create JSON Object for live logging", e);
        }
    }
}
