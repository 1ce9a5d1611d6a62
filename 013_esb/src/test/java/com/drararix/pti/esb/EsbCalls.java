/*
 * Helpers around TestRestTemplate for the integration tests. JSON replies come back as raw maps,
 * and data turns any reply whose success is not true into an AssertionError carrying the whole
 * reply. poll gives work on other threads a bounded wait, and script uploads Groovy source for one
 * company as a form post.
 */
package com.drararix.pti.esb;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

/**
 * Calls the tests of 013 share: JSON posts, bounded polling of results written by worker threads,
 * and the Groovy scripts a company's administrator saves through /stub/groovy-configs.
 */
final class EsbCalls {

    private EsbCalls() {
    }

    static Map<String, Object> post(TestRestTemplate rest, String path, Object body) {
        return rest.postForObject(path, body, Map.class);
    }

    static Object data(TestRestTemplate rest, String path, Object body) {
        Map<String, Object> resp = post(rest, path, body);
        if (!Boolean.TRUE.equals(resp.get("success"))) {
            throw new AssertionError(path + " -> " + resp);
        }
        return resp.get("data");
    }

    static <T> T poll(Callable<T> read, Predicate<T> done) throws Exception {
        T value = read.call();
        // At most 50 further reads, 100 ms apart, which is about five seconds. The last value is
        // returned even if done never held, so the caller's assertion reports what was actually
        // seen.
        for (int i = 0; i < 50 && !done.test(value); i++) {
            Thread.sleep(100);
            value = read.call();
        }
        return value;
    }

    static void script(TestRestTemplate rest, long cid, String className, String code) {
        // A MultiValueMap body makes TestRestTemplate send form-encoded fields rather than JSON.
        MultiValueMap<String, String> form = new LinkedMultiValueMap<>();
        form.add("cid", String.valueOf(cid));
        form.add("className", className);
        form.add("code", code);
        rest.postForObject("/stub/groovy-configs", form, Map.class);
    }
}
