/*
 * Helpers shared by the device tests: form() builds a URL-encoded post body, and poll() re-runs a
 * list query until it returns rows or its tries run out.
 */
package com.drararix.pti.device;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/** Form posts and polling shared by the device tests. */
final class DeviceTestSupport {

    private DeviceTestSupport() {
    }

    /** A form post, as the xxl-job console stand-in takes its handler and param. */
    static HttpEntity<MultiValueMap<String, String>> form(Map<String, String> values) {
        MultiValueMap<String, String> map = new LinkedMultiValueMap<>();
        // Each key gets exactly one value, added in the map's own iteration order.
        values.forEach(map::add);
        HttpHeaders headers = new HttpHeaders();
        headers.setContentType(MediaType.APPLICATION_FORM_URLENCODED);
        return new HttpEntity<>(map, headers);
    }

    /** Re-reads the query every 100 ms, up to 10 s, until it finds something. */
    static <T extends List<?>> T poll(Supplier<T> query) {
        return poll(query, 100);
    }

    /**
     * Runs the query at most tries + 1 times with 100 ms between, so 100 tries is about 10 s. It
     * returns the last result, which may still be empty. After an interrupt the flag is restored,
     * so later sleeps throw at once and the remaining tries run without waiting.
     */
    static <T extends List<?>> T poll(Supplier<T> query, int tries) {
        T result = query.get();
        for (int i = 0; i < tries && result.isEmpty(); i++) {
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            result = query.get();
        }
        return result;
    }
}
