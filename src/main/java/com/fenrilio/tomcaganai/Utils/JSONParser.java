/*
 * Makes one blocking HTTP request with the Apache client and returns the whole response body as a
 * string. Params become a URL-encoded form body for POST, or a query string appended to the URL
 * for any other method.
 */
package com.fenrilio.tomcaganai.Utils;

import android.util.Log;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Sends params to a server: as a query string with "GET", as a form with "POST".
 */
public class JSONParser {

    /**
     * Returns the response body, or null when the request fails.
     */
    public String makeHttpRequest(String url, String method, List<NameValuePair> params) {
        try {
            HttpUriRequest request;
            // Any method other than exactly "POST", including null or "post", is sent as a GET.
            if ("POST".equals(method)) {
                HttpPost post = new HttpPost(url);
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
                request = post;
            } else {
                // The "?" is always added, so an empty params list leaves a trailing "?".
                request = new HttpGet(url + "?" + URLEncodedUtils.format(params, "UTF-8"));
            }
            // A new client is made for each call, so nothing is shared between requests.
            HttpClient httpClient = new DefaultHttpClient();
            HttpResponse response = httpClient.execute(request);
            // The status code is not checked, so the body of an error answer is returned like any
            // other.
            return EntityUtils.toString(response.getEntity());
        } catch (Exception e) {
            Log.e("JSONParser", "Request to " + url + " failed: " + e);
            return null;
        }
    }
}
