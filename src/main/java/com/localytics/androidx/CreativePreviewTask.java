/*
 * Fetches one campaign's creative preview as JSON on a background thread and passes it to a
 * callback on the UI thread. The constructor fixes the request URL. doInBackground opens a
 * connection through ConnectionFactory using the shared proxy, reads the body (decompressing it
 * when the server marks it as gzip) and parses it. onPostExecute then hands the result, or null
 * after any failure, to the listener.
 */
package com.localytics.androidx;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import common.AppConfig;
import common.CampaignFilterCallback;

import org.json.JSONObject;

/**
 * Downloads the creative preview metadata for a single campaign from Localytics.
 */
public class CreativePreviewTask extends AsyncTask<Void, Void, JSONObject> {
    public Logger logger;
    public final CampaignFilterCallback listener;

    public final String url;

    public CreativePreviewTask(String appSha, String campaignId, String creativeId, Logger logger, CampaignFilterCallback listener) {
        this.logger = logger;
        this.listener = listener;
        // The ids are inserted exactly as given, and the host text follows the protocol string
        // directly.
        this.url = String.format("%sdashboard.localytics.com/interact/creative_preview?campaign_id=%s&creative_id=%s&app_sha=%s",
                                 AppConfig.getProtocol(), campaignId, creativeId, appSha);
    }

    @Override
    public JSONObject doInBackground(Void... params)
    {
        HttpURLConnection urlConnection = null;
        JSONObject metadata = null;

        try {
            Proxy proxy = LocalyticsManager.getInstance().getProxy();
            URL urlObj = new URL(url);

            urlConnection = ConnectionFactory.createConnection(urlObj, proxy, logger);

            urlConnection.setConnectTimeout(60000);
            urlConnection.setReadTimeout(60000);
            urlConnection.setDoOutput(false);
            urlConnection.setUseCaches(false);
            urlConnection.addRequestProperty("Cache-Control", "no-cache");
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");

            // Get the metadata response.
            InputStream inputStream = urlConnection.getInputStream();

            String responseBody;
            // A missing Content-Encoding header gives null, so the body is read uncompressed. Both
            // "gzip" and "x-gzip" are wrapped in a GZIPInputStream.
            if (!"gzip".equals(urlConnection.getHeaderField("Content-Encoding"))
                && !"x-gzip".equals(urlConnection.getHeaderField("Content-Encoding"))) {
                responseBody = readStream(inputStream);
            } else {
                responseBody = readStream(new GZIPInputStream(inputStream));
            }

            metadata = new JSONObject(responseBody);
        } catch (Exception e) {
            logger.logException(Logger.LogLevel.ERROR,
                               "An error occurred while downloading In-App meta data. Failing to show campaign.", e);

            // Any failure, including an HTTP error status reported by getInputStream or a body
            // that is not a JSON object, ends in null rather than a thrown exception.
            metadata = null;
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }

        return metadata;
    }

    /**
     * Converts an {@link InputStream} to a {@link String}.
     *
     * @param stream InputStream to turn into a String.
     * @return String representation of the InputStream.
     * @throws IOException if reading the stream fails
     */
    public final String readStream(InputStream stream) throws IOException
    {
        BufferedReader br = null;

        try {
            br = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
            StringBuilder content = new StringBuilder();
            String line;

            // readLine drops the line terminators, so a multi-line body is joined with no
            // separators.
            while ((line = br.readLine()) != null) {
                content.append(line);
            }

            return content.toString();
        } finally {
            StreamUtils.closeSafely(br, logger);
        }
    }

    @Override
    public void onPostExecute(JSONObject result)
    {
        // The listener must handle a null result, which signals that the download or parse failed.
        listener.onResult(result);
    }
}
