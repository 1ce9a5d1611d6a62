// Stand-in for the customer's HREC service (token, shift settings, bookings, schedule results).
package com.drararix.stubs.watsons;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Issues a token to the configured app (watsons.corp-id/app-key/app-secret) and keeps what each
 * path receives with a valid token; replies StatusCode "200" or "401" for a bad token. GET /stub/watsons-hrec/received
 * shows what arrived, per path (/order, /schedule, /schedule/result).
 */
@RestController
@RequestMapping("/stub/watsons-hrec")
public class WatsonsHrecStubController {

    @Value("${watsons.corp-id:}")
    private String corpId;
    @Value("${watsons.app-key:}")
    private String appKey;
    @Value("${watsons.app-secret:}")
    private String appSecret;

    private final Map<String, Boolean> tokens = new ConcurrentHashMap<>();

    private final Map<String, List<Map<String, Object>>> received = new ConcurrentHashMap<>();

    @PostMapping("/token")
    public Map<String, Object> token(@RequestBody Map<String, String> req) {
        if (!corpId.equals(req.get("corpId")) || !appKey.equals(req.get("appKey")) || !appSecret.equals(req.get("appSecret"))) {
            return Map.of("code", 401, "msg", "invalid app");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, true);
        return Map.of("code", 0, "token", token);
    }

    @PostMapping("/{path}/**")
    public Map<String, Object> receive(@PathVariable String path, @RequestHeader(value = "token", required = false) String token,
                                       @RequestBody Map<String, Object> body, javax.servlet.http.HttpServletRequest request) {
        if (token == null || !tokens.containsKey(token)) {
            return Map.of("statusCode", "401", "msg", "invalid token");
        }
        String uri = request.getRequestURI();
        received.computeIfAbsent(uri.substring(uri.indexOf("/watsons-hrec") + 13), k -> new CopyOnWriteArrayList<>()).add(body);
        return Map.of("statusCode", "200", "msg", "ok");
    }

    @GetMapping("/received")
    public Map<String, List<Map<String, Object>>> received() {
        return received;
    }
}
