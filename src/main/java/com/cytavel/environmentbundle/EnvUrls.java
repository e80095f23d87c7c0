/*
 * Builds every service and web-page URL from one base held in a static field, so setBaseUrl
 * redirects API requests and pages together.
 */
package com.cytavel.environmentbundle;

import android.net.Uri;

/**
 * The service's address: one setting gives both the URL that requests are sent to and the base
 * of the web pages. It points at this machine unless set otherwise.
 */
public class EnvUrls {

    /**
     * Volatile so a base set on one thread is seen by threads that build URLs later.
     */
    private static volatile String baseUrl = "http://127.0.0.1:8080";

    /**
     * Points the service and the web pages at another base, e.g. "http://127.0.0.1:41234".
     */
    public static void setBaseUrl(String url) {
        baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Where requests are posted.
     */
    public static String getApiUrl() {
        return baseUrl + "/api";
    }

    /**
     * A web page chosen by its query, e.g. "guid=…".
     */
    public static String getQueryUrl(String query) {
        return baseUrl + "/h5/?" + query;
    }

    /**
     * A web page by its path, e.g. "customer-service".
     */
    public static String getPathUrl(String path) {
        return baseUrl + "/h5/" + path;
    }

    /**
     * Appends key/value pairs, given in turn, to the URL's query.
     */
    public static String appendParams(String url, String[] keyValues) {
        StringBuilder builder = new StringBuilder(url);
        // The bound i + 1 < length drops a final key that has no value; e.g. {"a","1","b"} appends
        // only "?a=1".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            // '?' is used only while the URL has none, so later pairs, and URLs that already carry
            // a query, get '&'.
            builder.append(builder.indexOf("?") < 0 ? '?' : '&')
                    .append(Uri.encode(keyValues[i])).append('=').append(Uri.encode(keyValues[i + 1]));
        }
        return builder.toString();
    }
}
