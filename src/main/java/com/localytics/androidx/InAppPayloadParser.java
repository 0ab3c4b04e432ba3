/*
 * Parses an in-app JSON payload into InAppCampaign objects, along with its schema version and its
 * frequency-capping block. The schema version is read from "config" before the "amp" array is
 * walked, so that version is passed to the building of every campaign.
 */
package com.localytics.androidx;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InAppPayloadParser
{
    /**
     * Gives a parser with no campaigns, schema version 0 and no frequency capping.
     */
    public static InAppPayloadParser empty() {
        return new InAppPayloadParser();
    }

    public final List campaigns = new ArrayList<>();
    public int schemaVersion;
    public JSONObject frequencyCapping;

    public InAppPayloadParser(){}

    public InAppPayloadParser(final String payload, final AnalyticsClient analyticsClient, final Logger logger) throws JSONException
    {
        this(new JSONObject(payload), analyticsClient, logger);
    }

    public InAppPayloadParser(final JSONObject json, final AnalyticsClient analyticsClient, final Logger logger) throws JSONException
    {
        final JSONObject config = json.optJSONObject("config");
        if (config != null)
        {
            // With no "config" object schemaVersion stays at 0; with "config" present but no
            // "schema_version" it becomes 1.
            schemaVersion = config.optInt("schema_version", 1);
        }
        frequencyCapping = json.optJSONObject("frequency_capping");

        final JSONArray campaignsJsonList = json.optJSONArray("amp");
        if (campaignsJsonList != null)
        {
            for (int i = 0; i < campaignsJsonList.length(); i++)
            {
                // An entry that is not an object throws JSONException and aborts the whole parse,
                // not just that entry.
                final JSONObject campaignJson = campaignsJsonList.getJSONObject(i);
                logger.log(Logger.LogLevel.DEBUG, "Dumping In-app campaign payload: " + campaignJson);
                final InAppCampaign campaign = InAppCampaign.fromJson(campaignJson, schemaVersion, analyticsClient, logger);
                // Campaigns that fromJson returns as null are skipped.
                if (campaign != null)
                {
                    campaigns.add(campaign);
                }
            }
        }
    }

    public List getCampaignIds() {
        final List campaignIds = new ArrayList<>();
        for (InAppCampaign campaign : (List<InAppCampaign>) campaigns) {
            campaignIds.add(campaign.getCampaignId());
        }
        return campaignIds;
    }

    public List getCampaigns() {
        // Returns the internal list itself, so changes made by a caller show up in this parser.
        return campaigns;
    }

    public JSONObject getFrequencyCapping() {
        return frequencyCapping;
    }

}
