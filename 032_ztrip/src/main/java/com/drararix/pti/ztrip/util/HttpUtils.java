/*
 * Sends POST-with-JSON and GET calls through one shared default HttpClient and returns the reply
 * body decoded as UTF-8 whatever the status code; any exception is logged with method and path and
 * turned into null.
 */
package com.drararix.pti.ztrip.util;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.nio.charset.StandardCharsets;

/**
 * Plain HTTP calls of the travel platform and CRM clients: the reply body, or null when the call fails.
 */
public class HttpUtils {

    private static final Logger log = LoggerFactory.getLogger(HttpUtils.class);

    /**
     * One client serves all calls and is never closed, so its connection pool is reused across
     * requests.
     */
    private static final CloseableHttpClient CLIENT = HttpClients.createDefault();

    public static String postJson(String url, String json) {
        HttpPost post = new HttpPost(url);
        // A null json sends a POST with no body.
        if (json != null) {
            post.setEntity(new StringEntity(json, ContentType.APPLICATION_JSON));
        }
        return execute(post);
    }

    /**
     * GET of url followed by the query text (none when null).
     */
    public static String doGet(String url, String query) {
        // query is appended as given, so it must bring its own ? or &; doGet(base, "?a=1")
        // requests base?a=1.
        return execute(new HttpGet(query == null ? url : url + query));
    }

    private static String execute(HttpRequestBase request) {
        try (CloseableHttpResponse response = CLIENT.execute(request)) {
            // The try-with-resources closes the response once the body is read; a response without
            // entity makes toString throw IllegalArgumentException, which also ends as null.
            return EntityUtils.toString(response.getEntity(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // Only the path is logged, leaving out the query string and the body.
            log.error("HttpUtils " + request.getMethod() + " " + request.getURI().getPath() + " failed: " + e.getMessage());
            return null;
        }
    }
}
