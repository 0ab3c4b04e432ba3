/*
 * Pairs this install with a remote live-logging session over HTTP and reports each outcome to a
 * PairingCallback as a PairingResult. prepare stores the mode, session id and request body, then
 * either calls start or, once run has marked the task started, calls run directly. run picks one
 * of two requests: initiatePairing POSTs the JSON pairing data to create a session, while
 * acceptPairing sends a GET for an existing session id. Both map HTTP status ranges to the
 * success, retry and initiation flags of the result.
 */
package com.localytics.androidx;

import android.text.TextUtils;

import common.AppConfig;
import common.PairingCallback;
import common.UploadListener;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public final class LiveLogPairingTask extends ConnectionFactory {
    public final PairingCallback callback;
    /**
     * Read by acceptPairing for the request URL; initiatePairing overwrites it with the id the
     * server returns.
     */
    public String sessionId;
    public JSONObject pairingData;
    public String pairingSource;
    /**
     * Set to true by run and never cleared, so only the first prepare call goes through start.
     */
    public boolean started;
    /**
     * Defaults to true, so a run without a prior prepare takes the initiation path.
     */
    public boolean initiate = true;

    public LiveLogPairingTask(final AnalyticsClient client, final UploadListener listener, final Logger logger, final PairingCallback callback) {
        super(null, client, listener, logger);
        this.callback = callback;
        started = false;
    }

    @Override
    public int getType() {
        return 0;
    }

    /**
     * All three fields are written before dispatch so that run, whether reached through start or
     * called here directly, sees the new values.
     */
    public void prepare(final boolean initiate, final String sessionId, final JSONObject pairingData) {
        this.initiate = initiate;
        this.sessionId = sessionId;
        this.pairingData = pairingData;
        if (this.started) {
            this.run();
            return;
        }
        this.start();
    }

    /**
     * Only initiatePairing sends this, and only when it is non-null.
     */
    public void setPairingSource(final String pairingSource) {
        this.pairingSource = pairingSource;
    }

    @Override
    public void run() {
        this.started = true;
        if (this.initiate) {
            this.initiatePairing();
        } else {
            this.acceptPairing();
        }
    }

    /**
     * Without a session id the request is not sent and the callback gets a non-retry failure.
     */
    public final void acceptPairing() {
        if (TextUtils.isEmpty(this.sessionId)) {
            this.logger.log(Logger.LogLevel.DEBUG, "Session id was null, failing to pair to live logs backend.");
            this.callback.onResult(new LiveLogPairingTask.PairingResult(false, false, false));
            return;
        }
        final String installId = this.client.getInstallId();
        // The session id is appended as a final path segment; initiatePairing builds the same URL
        // with an empty suffix.
        final String format = String.format(AppConfig.getUrlScheme() + "%s/v1/live-device-logging/apps/%s/installs/%s/log-sessions%s", SessionConfig.getInstance().getHost(), this.getAppId(), installId, "/" + this.sessionId);
        HttpURLConnection connection = null;
        try {
            connection = ConnectionFactory.openConnection(new URL(format), this.client.getProxy(), this.logger);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            // No body is written and no method is set, so HttpURLConnection sends its default GET.
            connection.setDoOutput(false);
            connection.setRequestProperty("Accept-Encoding", "");
            // The client timestamp is divided by 1000 and rounded, so 1,234,567 becomes "1235".
            connection.setRequestProperty("x-upload-time", Long.toString(Math.round(this.client.getTimestamp() / 1000.0)));
            connection.setRequestProperty("x-install-id", installId);
            connection.setRequestProperty("x-app-id", this.getAppId());
            connection.setRequestProperty("x-client-version", AppConfig.VERSION);
            connection.setRequestProperty("x-app-version", NotificationIconResolver.getAppVersion(this.client.getContext()));
            final int responseCode = connection.getResponseCode();
            if (responseCode == 200) {
                // The body is unzipped only when the server marks it gzip or x-gzip; any other
                // encoding is read as-is.
                if ("gzip".equals(connection.getHeaderField("Content-Encoding")) || "x-gzip".equals(connection.getHeaderField("Content-Encoding"))) {
                    this.readResponse(new GZIPInputStream(connection.getInputStream()));
                }
                else {
                    this.readResponse(connection.getInputStream());
                }
                final JSONObject jsonObject = new JSONObject(this.responseBody);
                // The result carries an absolute expiry, not a length: timestamp 1,000,000 plus
                // duration_millis 600,000 gives 1,600,000. If the field is absent, optLong yields
                // -1, giving timestamp minus 1.
                final long expiry = this.client.getTimestamp() + jsonObject.optLong("duration_millis", -1L);
                final String id = jsonObject.optString("id");
                this.callback.onResult(new PairingResult(true, false, false, expiry, id));
            }
            else if (responseCode > 200 && responseCode <= 299) {
                this.logger.log(Logger.LogLevel.INFO, "Pairing not yet accepted on dashboard");
                this.callback.onResult(new PairingResult(true, true, false, -1L, this.sessionId));
            }
            else if (responseCode == 403 || responseCode == 404) {
                this.callback.onResult(new PairingResult(true, false, false));
            }
            else if (responseCode >= 500 && responseCode <= 599) {
                this.callback.onResult(new PairingResult(false, true, false, -1L, this.sessionId));
            }
            else if (responseCode >= 400 && responseCode <= 499) {
                this.callback.onResult(new PairingResult(false, false, false));
            }
            else {
                this.logger.log(Logger.LogLevel.DEBUG, "Found unexpected status code from Loguana pairing request " + responseCode);
            }
        }
        catch (Exception ex) {
            this.logger.logException(Logger.LogLevel.ERROR, "Failed to make request for Loguana pairing acceptance", ex);
            this.callback.onResult(new LiveLogPairingTask.PairingResult(false, false, false));
        }
        finally {
            // The connection is null if openConnection or new URL threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public final void initiatePairing() {
        // Pairing data forms the whole request body, so nothing is sent without it.
        if (this.pairingData == null) {
            this.logger.log(Logger.LogLevel.DEBUG, "Pairing data was null - dropping request");
            this.callback.onResult(new LiveLogPairingTask.PairingResult(false, false, true));
            return;
        }
        final String installId = this.client.getInstallId();
        final String appId = this.getAppId();
    //noinspection HardCodedStringLiteral
        final String format = String.format(AppConfig.getUrlScheme() + "%s/v1/live-device-logging/apps/%s/installs/%s/log-sessions%s", SessionConfig.getInstance().getHost(), appId, installId, "");
        OutputStream outputStream = null;
        HttpURLConnection connection = null;
        try {
            // The body is encoded first, so its exact byte count is known for fixed-length
            // streaming.
            final byte[] bytes = this.pairingData.toString().getBytes("UTF-8");
            connection = ConnectionFactory.openConnection(new URL(format), this.client.getProxy(), this.logger);
            connection.setConnectTimeout(60000);
            connection.setReadTimeout(60000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            //noinspection HardCodedStringLiteral
            connection.setRequestProperty("Accept-Encoding", "");
            //noinspection HardCodedStringLiteral
            connection.setRequestProperty("Content-Type", "application/json");
            //noinspection HardCodedStringLiteral
            connection.setRequestProperty("x-upload-time", Long.toString(Math.round(this.client.getTimestamp() / 1000.0)));
            //noinspection HardCodedStringLiteral
            connection.setRequestProperty("x-install-id", installId);
            //noinspection HardCodedStringLiteral
            connection.setRequestProperty("x-app-id", appId);
            //noinspection HardCodedStringLiteral
            connection.setRequestProperty("x-client-version", AppConfig.VERSION);
            //noinspection HardCodedStringLiteral
            connection.setRequestProperty("x-app-version", NotificationIconResolver.getAppVersion(this.client.getContext()));
            if (this.pairingSource != null) {
                //noinspection HardCodedStringLiteral
                connection.setRequestProperty("x-pairing-source", this.pairingSource);
            }
            // This must come before getOutputStream, so the body goes out with a Content-Length
            // instead of chunked encoding.
            connection.setFixedLengthStreamingMode(bytes.length);

            try {
                outputStream = connection.getOutputStream();
                outputStream.write(bytes);
            }
            finally {
                // Flush and close run even if write throws, so the stream is never left open
                // before getResponseCode is read.
                DeepLinkRouter.flushQuietly(outputStream, this.logger);
                DeepLinkRouter.closeQuietly(outputStream, this.logger);
            }
            final int responseCode = connection.getResponseCode();
            // Unlike acceptPairing, every 2xx counts as success and the body is never checked for
            // gzip.
            if (responseCode >= 200 && responseCode <= 299) {
                this.readResponse(connection.getInputStream());
                final JSONObject jsonObject = new JSONObject(this.responseBody);
                final long expiry = this.client.getTimestamp() + jsonObject.optLong("duration_millis", -1L);
                // The server-assigned id is stored on the task and also returned in the result.
                this.sessionId = jsonObject.optString("id");
                this.callback.onResult(new PairingResult(true, false, true, expiry, this.sessionId));
            }
            else if (responseCode >= 500 && responseCode <= 599) {
                // Server errors set retry and leave expiry at -1 with an empty session id.
                this.callback.onResult(new PairingResult(false, true, true));
            }
            else if (responseCode >= 400 && responseCode <= 499) {
                this.callback.onResult(new PairingResult(false, false, true));
            }
            else {
                this.logger.log(Logger.LogLevel.DEBUG, "Found unexpected status code from Loguana pairing initiation " + responseCode);
            }
        }
        catch (Exception ex) {
            this.logger.logException(Logger.LogLevel.ERROR, "Failed to make request for Loguana pairing initiation", ex);
            // Every result from this method has initiation set to true, so callers can tell which
            // request produced it.
            this.callback.onResult(new LiveLogPairingTask.PairingResult(false, false, true));
        }
        finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Non-static inner class, so each instance is bound to the task that builds it. success means
     * the request was handled, retry asks the caller to try again, and initiation marks results
     * from initiatePairing.
     */
    public class PairingResult
    {
        public final boolean success;
        public final boolean retry;
        public final boolean initiation;
        /**
         * Both paths fill this with an absolute expiry time (timestamp plus duration), or -1 when
         * there is none.
         */
        public final long durationMillis;
        public String sessionId;

        public PairingResult(final boolean success, final boolean retry, final boolean initiation, final long durationMillis, final String sessionId) {
            this.success = success;
            this.retry = retry;
            this.initiation = initiation;
            this.durationMillis = durationMillis;
            this.sessionId = sessionId;
        }

        /**
         * Used for outcomes without a session: expiry defaults to -1 and the session id to an
         * empty string.
         */
        public PairingResult(final boolean success, final boolean retry, final boolean initiation) {
            this(success, retry, initiation, -1L, "");
        }

        public long getDurationMillis() {
            return this.durationMillis;
        }

        public String getSessionId() {
            return this.sessionId;
        }

        public boolean isSuccess() {
            return this.success;
        }

        public boolean isRetry() {
            return this.retry;
        }

        public boolean isInitiation() {
            return this.initiation;
        }
    }
}
