// Stand-in for the outside open-API gateway "pti-oapi" (022_oapi OapiTokenApi) at its own path: the getToken call of the README's example.
package com.drararix.stubs.ptioapi;

import com.drararix.commons.web.response.Response;

import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * Apps of a company (put in with POST /stub/pti-oapi/apps: corpId, appKey, appSecret). /token/get issues a token valid
 * for 7200 s to an app whose secret matches; asking again while it is valid renews the same token.
 */
@RestController
public class PtiOapiStubController {

    private static final int EXPIRES_IN = 7200;

    private final Map<String, String> secrets = new ConcurrentHashMap<>();

    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    private final Map<String, Long> expiries = new ConcurrentHashMap<>();

    @PostMapping("/stub/pti-oapi/apps")
    public int addApp(@RequestBody Map<String, String> app) {
        secrets.put(app.get("corpId") + "/" + app.get("appKey"), app.get("appSecret"));
        return secrets.size();
    }

    @PostMapping("/token/get")
    public Response<Map<String, Object>> getToken(@RequestBody Map<String, String> request) {
        String app = request.get("corpId") + "/" + request.get("appKey");
        if (!secrets.containsKey(app) || !Objects.equals(secrets.get(app), request.get("appSecret"))) {
            return Response.error("corpId, appKey or appSecret is wrong");
        }
        long now = System.currentTimeMillis();
        String token = tokens.get(app);
        if (token == null || expiries.get(app) <= now) {
            token = UUID.randomUUID().toString().replace("-", "");
            tokens.put(app, token);
        }
        expiries.put(app, now + EXPIRES_IN * 1000L);
        return Response.success(Map.of("token", token, "expiresIn", EXPIRES_IN));
    }
}
