/*
 * Builds a WebView for marketing content, plus a client base class that routes its navigation and
 * requests. MarketingWebViewClient sends navigations to the MarketingUrlHandler and answers
 * OPTIONS requests with an empty 200 reply. It performs HEAD requests itself, returning a redirect
 * target as the body. Every other request is left for the WebView to load.
 */
package com.localytics.androidx;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

public final class MarketingWebView extends WebView {
    public abstract static class MarketingWebViewClient extends WebViewClient {
        public MarketingUrlHandler urlHandler;

        public MarketingWebViewClient(MarketingUrlHandler urlHandler) {
            this.urlHandler = urlHandler;
        }

        /**
         * Shared by every response from createResponse; it declares a JSON content type and allows
         * an origin of "null".
         */
        public static final HashMap<String, String> headers = new HashMap<String, String>() {{
            put("Content-Type", "application/json");
            put("Access-Control-Allow-Origin", "null");
        }};

        public static WebResourceResponse emptyResponse() {
            return createResponse(null);
        }

        /**
         * Always builds a 200 OK text/plain response with the shared headers; a null body gives a
         * response with no content stream.
         */
        public static WebResourceResponse createResponse(String body) {
            WebResourceResponse response;
            InputStream content;
            int status = 200;
            String reason = "OK";
            content = body != null ? new ByteArrayInputStream(body.getBytes()) : null;
            response = new WebResourceResponse("text/plain", "UTF-8", status, reason, headers, content);
            return response;
        }

        /**
         * A true result from the handler means it took the URL, and the WebView does not load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return urlHandler.handleUrl(url);
        }

        /**
         * For URLs the handler claims, an empty text/plain response with no stream replaces the
         * load; other URLs fall through to the default.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return urlHandler.shouldInterceptUrl(url) ?
                    new WebResourceResponse("text/plain", "UTF-8", null) :
                    super.shouldInterceptRequest(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // OPTIONS requests get the empty 200 response with the shared headers, with no network
            // call.
            if (request.getMethod().equalsIgnoreCase("OPTIONS")) {
                return emptyResponse();
            }

            // HEAD is done natively without following redirects, and the Location header of a 200
            // or a redirect comes back as the body. A missing header becomes the text "null",
            // because null + "" gives "null".
            if (request.getMethod().equalsIgnoreCase("HEAD")) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(request.getUrl().toString()).openConnection();
                    if (conn != null) {
                        conn.setInstanceFollowRedirects(false);
                        conn.connect();
                        // Any 3xx status counts as a redirect, since for example 302 / 100 is 3.
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK || conn.getResponseCode() / 100 == 3) {
                            return createResponse(conn.getHeaderField("location") + "");
                        } else {
                            Log.w("MarketingWebViewClient", "Server returned HTTP " + conn.getResponseCode() + " " + conn.getResponseMessage());
                        }
                    }
                } catch (Exception e) {
                    Log.e("MarketingWebViewClient", "Can't get redirect location.", e);
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }

            // Returning null lets the WebView load the request itself. This covers other methods,
            // other HEAD replies and errors.
            return null; // default response
        }
    }

    /**
     * Sets a transparent background, initial scale 1 and a fixed content description, and enables
     * JavaScript, wide viewport, file access and media playback without a user gesture.
     */
    public MarketingWebView(Context context, ViewGroup.MarginLayoutParams layout) {
        super(context);

        setLayoutParams(layout);
        setBackgroundColor(Color.TRANSPARENT);
        setInitialScale(1);
        setContentDescription("marketing_web_view");

        WebSettings webSettings = getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
    }
}
