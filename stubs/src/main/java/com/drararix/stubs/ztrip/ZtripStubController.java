// Stand-in for the z-trip business-travel open API (the calls 032_ztrip makes: token, org, user and cost-centre
// sync, travel-type list, travel-plan save).
package com.drararix.stubs.ztrip;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Issues access tokens for client credentials and keeps what the sync calls push, keyed per kind
 * (org by code, cost-center by code, user by empCode, travel-plan by planNo). A call without a token
 * it issued gets invalid_token; a push without its key fields is refused with success false.
 * Travel types are added by POST /stub/ztrip/records/travel-type; GET /stub/ztrip/records/{kind} lists
 * what a kind holds.
 */
@RestController
@RequestMapping("/stub/ztrip")
public class ZtripStubController {

    private static final Map<String, String[]> KEYS = Map.of(
            "org", new String[]{"code", "name"},
            "cost-center", new String[]{"code", "name"},
            "user", new String[]{"empCode", "fullname"},
            "travel-plan", new String[]{"planNo", "applicant"},
            "travel-type", new String[]{"code", "name"});

    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<String, Map<String, Map<String, Object>>> records = new ConcurrentHashMap<>();

    @GetMapping("/bin/token")
    public Map<String, Object> token(@RequestParam("grant_type") String grantType, @RequestParam("client_id") String clientId,
                                     @RequestParam("client_secret") String clientSecret) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (!"client_credentials".equals(grantType) || clientId.isEmpty() || clientSecret.isEmpty()) {
            reply.put("success", false);
            reply.put("errorCode", "unauthorized_client");
            return reply;
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        reply.put("access_token", token);
        reply.put("token_type", "bearer");
        reply.put("expires_in", 7200);
        return reply;
    }

    @PostMapping({"/tmc/v1/org/sync", "/tmc/v1/cost-center/sync", "/tmc/v1/user/sync", "/tmc/v1/travel-plan/save"})
    public Map<String, Object> sync(@RequestParam(value = "access_token", required = false) String token,
                                    @RequestBody Map<String, Object> body, javax.servlet.http.HttpServletRequest request) {
        String uri = request.getRequestURI();
        String kind = uri.endsWith("/save") ? "travel-plan" : uri.replaceAll(".*/tmc/v1/([^/]+)/sync$", "$1");
        return tokens.contains(token) ? put(kind, body) : reply(false, "invalid_token", null);
    }

    @GetMapping("/tmc/v1/travel-plan/travel-type")
    public Map<String, Object> travelTypes(@RequestParam(value = "access_token", required = false) String token) {
        return tokens.contains(token) ? reply(true, "0", list("travel-type")) : reply(false, "invalid_token", null);
    }

    @PostMapping("/records/{kind}")
    public Map<String, Object> put(@PathVariable("kind") String kind, @RequestBody Map<String, Object> body) {
        for (String key : KEYS.get(kind)) {
            if (body.get(key) == null || String.valueOf(body.get(key)).isEmpty()) {
                return reply(false, "400", key + " is required");
            }
        }
        records.computeIfAbsent(kind, k -> new ConcurrentHashMap<>()).put(String.valueOf(body.get(KEYS.get(kind)[0])), body);
        return reply(true, "0", null);
    }

    @GetMapping("/records/{kind}")
    public List<Map<String, Object>> list(@PathVariable("kind") String kind) {
        return new ArrayList<>(records.getOrDefault(kind, Map.of()).values());
    }

    private static Map<String, Object> reply(boolean success, String code, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("success", success);
        reply.put("errorCode", code);
        reply.put(success ? "data" : "errorMessage", success ? data : (data == null ? code : data));
        return reply;
    }
}
