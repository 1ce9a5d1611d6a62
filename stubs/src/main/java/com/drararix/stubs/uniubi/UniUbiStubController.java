// Stand-in for the Uni-Ubi (Yufan) WO open platform that 009_device's wosdk clients call (yufan.wo.base-url): app token and device lookup.
package com.drararix.stubs.uniubi;

import org.springframework.util.DigestUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Apps ({appId, appKey, appSecret}) and devices ({appId, deviceKey, name, onlineState}) go in through
 * /stub/uniubi/admin/*. A token is issued for a signature md5(appKey + timestamp + appSecret) and
 * must come back in the "token" header. Answers use the platform's envelope: result 1 is success.
 */
@RestController
@RequestMapping("/stub/uniubi")
public class UniUbiStubController {

    private final Map<String, Map<String, Object>> apps = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();

    @PostMapping("/admin/apps")
    public Map<String, Object> addApp(@RequestBody Map<String, Object> app) {
        apps.put(String.valueOf(app.get("appId")), app);
        return result(1, null, null, app);
    }

    @PostMapping("/admin/devices")
    public Map<String, Object> addDevice(@RequestBody Map<String, Object> device) {
        devices.put(device.get("appId") + ":" + device.get("deviceKey"), device);
        return result(1, null, null, device);
    }

    @GetMapping("/v1/{appId}/auth")
    public Map<String, Object> auth(@PathVariable String appId, @RequestHeader(value = "appKey", required = false) String appKey,
                                    @RequestHeader(value = "timestamp", required = false) String timestamp,
                                    @RequestHeader(value = "sign", required = false) String sign) {
        Map<String, Object> app = apps.get(appId);
        if (app == null || !String.valueOf(app.get("appKey")).equals(appKey)) {
            return result(0, "WO_EXP-101", "app not found", null);
        }
        String expected = DigestUtils.md5DigestAsHex((appKey + timestamp + app.get("appSecret")).getBytes(StandardCharsets.UTF_8));
        if (!expected.equals(sign)) {
            return result(0, "WO_EXP-102", "sign error", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, appId);
        return result(1, "WO_SUS1000", "success", token);
    }

    @GetMapping("/v1/{appId}/device/{deviceKey}")
    public Map<String, Object> device(@PathVariable String appId, @PathVariable String deviceKey,
                                      @RequestHeader(value = "token", required = false) String token) {
        if (token == null || !appId.equals(tokens.get(token))) {
            return result(0, "WO_EXP-104", "token invalid", null);
        }
        Map<String, Object> device = devices.get(appId + ":" + deviceKey);
        return device == null ? result(0, "WO_EXP-301", "device not found", null) : result(1, "WO_SUS1000", "success", device);
    }

    private static Map<String, Object> result(int result, String code, String msg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("result", result);
        body.put("code", code);
        body.put("msg", msg);
        body.put("data", data);
        return body;
    }
}
