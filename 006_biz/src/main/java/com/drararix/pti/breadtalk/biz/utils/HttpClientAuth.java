/*
 * Sends GET requests to the OData endpoints and returns raw response bodies. Spring calls
 * setAuthorization once, when it builds this bean, and stores the Basic header in a static field
 * that the static doHttpsGet reads. The header is therefore sent only after the context has
 * created this component, and never when the username is empty. Every HTTP or I/O failure is
 * logged and becomes a null return.
 */
package com.drararix.pti.breadtalk.biz.utils;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Base64;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * GET client for the SuccessFactors OData API, signing in with HTTP Basic (user@company and
 * password from the settings breadtalk.sf.username / breadtalk.sf.password).
 */
@Component
public class HttpClientAuth {
    private static final Logger log = LoggerFactory.getLogger(HttpClientAuth.class);

    /**
     * One client shared by all calls, with 30 s to connect; each request below also gets its own
     * 2-minute overall limit.
     */
    private static final HttpClient CLIENT = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(30)).build();

    private static String authorization;

    @Autowired
    public void setAuthorization(@Value("${breadtalk.sf.username:}") String username, @Value("${breadtalk.sf.password:}") String password) {
        authorization = username.isEmpty() ? null
                : "Basic " + Base64.getEncoder().encodeToString((username + ":" + password).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Sends the query parameters URL-encoded; returns the body of a 2xx reply, else null.
     */
    public static String doHttpsGet(String url, Map<String, String> query) {
        // Pairs are joined in the map's iteration order; an empty map still leaves a trailing "?"
        // on the URL.
        String queryString = query.entrySet().stream()
                .map(e -> encode(e.getKey()) + "=" + encode(e.getValue()))
                .collect(Collectors.joining("&"));
        try {
            HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url + "?" + queryString))
                    .timeout(Duration.ofMinutes(2)).header("Accept", "application/json").GET();
            if (authorization != null) {
                request.header("Authorization", authorization);
            }
            HttpResponse<String> response = CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString(StandardCharsets.UTF_8));
            // Integer division keeps 200 to 299: 204 / 100 is 2, while 302 / 100 is 3.
            if (response.statusCode() / 100 == 2) {
                return response.body();
            }
            log.error("sf请求失败,url:{},状态:{},结果:{}", url, response.statusCode(), response.body());
        } catch (Exception e) {
            log.error("sf请求异常,url:{}", url, e);
        }
        return null;
    }

    private static String encode(String value) {
        // URLEncoder writes a space as "+" and a literal plus as "%2B", so replacing "+"
        // afterwards changes only spaces: "a b+c" becomes "a+b%2Bc", then "a%20b%2Bc". A null key
        // or value is sent as empty.
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
