// Stand-in for the Dahua ICC platform that 009_device reaches through the ICC SDK's IClient (dahua.icc.sdk.host/client-id/client-secret): client-credential tokens, device page, persons on devices, attendance records.
package com.drararix.stubs.dahua;

import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Devices ({deviceCode, deviceSn, deviceName, isOnline}) and attendance records ({deviceCode, personId,
 * signTime "yyyy-MM-dd HH:mm:ss", picturePath}) go in through /stub/dahua-icc/admin/*; a device shows
 * its persons at GET /stub/dahua-icc/admin/devices/{deviceCode}. A token is issued for the client id
 * and secret of dahua.icc.sdk.* and must come back as "Authorization: bearer TOKEN". When
 * dahua.icc.sdk.protocol is http, the SDK's https switch (system property icc.sdk.enable.https) is
 * turned off before any bean is made, since the stand-in serves plain http on the program's port.
 */
@RestController
@RequestMapping("/stub/dahua-icc")
public class DahuaIccStubController implements BeanFactoryPostProcessor, EnvironmentAware {

    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        if ("http".equals(environment.getProperty("dahua.icc.sdk.protocol"))) {
            System.setProperty("icc.sdk.enable.https", "false");
        }
    }

    @PostMapping("/admin/devices")
    public Map<String, Object> putDevice(@RequestBody Map<String, Object> device) {
        String code = String.valueOf(device.get("deviceCode"));
        Map<String, Object> held = devices.computeIfAbsent(code, k -> new ConcurrentHashMap<>(Map.of("deviceCode", code, "deviceSn", code,
                "isOnline", 0, "persons", new ConcurrentHashMap<>())));
        device.forEach((k, v) -> held.put(k, v == null ? "" : v));
        return held;
    }

    @GetMapping("/admin/devices/{deviceCode}")
    public Map<String, Object> device(@PathVariable String deviceCode) {
        return devices.getOrDefault(deviceCode, Map.of());
    }

    @PostMapping("/admin/records")
    public int putRecords(@RequestBody List<Map<String, Object>> list) {
        records.addAll(list);
        return records.size();
    }

    /**
     * A token issued here stays in the in-memory set until the program stops and is never expired.
     * This holds even though the reply says expires_in 7200, whereas the ICC platform refuses a
     * token once its lifetime has passed.
     */
    @PostMapping("/evo-apigw/evo-oauth/oauth/token")
    public Map<String, Object> token(@RequestParam("grant_type") String grantType, @RequestParam("client_id") String id,
                                     @RequestParam("client_secret") String secret) {
        String clientId = environment.getProperty("dahua.icc.sdk.client-id", "");
        if (!"client_credentials".equals(grantType) || clientId.isEmpty() || !clientId.equals(id)
                || !secret.equals(environment.getProperty("dahua.icc.sdk.client-secret"))) {
            return result(false, "1", "client auth failure", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return result(true, "0", "", Map.of("access_token", token, "token_type", "bearer", "expires_in", 7200));
    }

    @PostMapping("/evo-apigw/evo-brm/1.0.0/device/subsystem/page")
    public Map<String, Object> page(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody Map<String, Object> query) {
        if (!signedIn(auth)) {
            return denied();
        }
        List<?> sns = (List<?>) query.get("deviceSns");
        List<Map<String, Object>> found = devices.values().stream()
                .filter(d -> sns == null || sns.contains(d.get("deviceSn")))
                .map(d -> d.entrySet().stream().filter(e -> !"persons".equals(e.getKey()))
                        .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue)))
                .collect(Collectors.toList());
        int pageNum = number(query.get("pageNum"), 1);
        int pageSize = number(query.get("pageSize"), 20);
        List<Map<String, Object>> rows = slice(found, pageNum, pageSize);
        return result(true, "0", "", Map.of("currentPage", pageNum, "pageSize", pageSize, "totalRows", found.size(), "pageData", rows));
    }

    @PostMapping("/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/addDevice")
    public Map<String, Object> addDevice(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody Map<String, Object> request) {
        if (!signedIn(auth)) {
            return denied();
        }
        if (devices.containsKey(String.valueOf(request.get("deviceCode")))) {
            return result(false, "1", "device exists", null);
        }
        putDevice(request);
        return result(true, "0", "", null);
    }

    @PostMapping("/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/updateDevice")
    public Map<String, Object> updateDevice(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody Map<String, Object> request) {
        if (!signedIn(auth)) {
            return denied();
        }
        if (!devices.containsKey(String.valueOf(request.get("deviceCode")))) {
            return result(false, "1", "device not found", null);
        }
        putDevice(request);
        return result(true, "0", "", null);
    }

    @PostMapping("/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/deleteDevice")
    public Map<String, Object> deleteDevice(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody Map<String, Object> request) {
        if (!signedIn(auth)) {
            return denied();
        }
        return devices.remove(String.valueOf(request.get("deviceId"))) == null ? result(false, "1", "device not found", null) : result(true, "0", "", null);
    }

    @PostMapping("/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/device/addPerson")
    public Map<String, Object> addPerson(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody Map<String, Object> request) {
        if (!signedIn(auth)) {
            return denied();
        }
        Map<String, Object> device = devices.get(String.valueOf(request.get("deviceCode")));
        if (device == null) {
            return result(false, "1", "device not found", null);
        }
        persons(device).put(String.valueOf(request.get("personCode")), request);
        return result(true, "0", "", null);
    }

    @PostMapping("/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/deletePerson")
    public Map<String, Object> deletePerson(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody Map<String, Object> request) {
        if (!signedIn(auth)) {
            return denied();
        }
        Map<String, Object> device = devices.get(String.valueOf(request.get("deviceCode")));
        if (device == null) {
            return result(false, "1", "device not found", null);
        }
        persons(device).remove(String.valueOf(request.get("personCode")));
        return result(true, "0", "", null);
    }

    @PostMapping("/evo-apigw/evo-xxwgw/1.0.0/xxwwgkq/capture/getAttendanceData")
    public Map<String, Object> attendance(@RequestHeader(value = "Authorization", required = false) String auth, @RequestBody Map<String, Object> request) {
        if (!signedIn(auth)) {
            return denied();
        }
        String start = String.valueOf(request.get("startTime"));
        String end = String.valueOf(request.get("endTime"));
        List<Map<String, Object>> found = records.stream()
                .filter(r -> Objects.equals(r.get("deviceCode"), request.get("deviceCode")))
                .filter(r -> request.get("personId") == null || Objects.equals(r.get("personId"), request.get("personId")))
                .filter(r -> String.valueOf(r.get("signTime")).compareTo(start) >= 0 && String.valueOf(r.get("signTime")).compareTo(end) <= 0)
                .collect(Collectors.toList());
        int pageNum = number(request.get("pageNum"), 1);
        int pageSize = number(request.get("pageSize"), 20);
        return result(true, "0", "", Map.of("pageNum", pageNum, "pageSize", pageSize, "total", found.size(),
                "pages", (found.size() + pageSize - 1) / pageSize, "list", slice(found, pageNum, pageSize)));
    }

    private boolean signedIn(String auth) {
        return auth != null && tokens.contains(auth.replaceFirst("(?i)^bearer", "").trim());
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> persons(Map<String, Object> device) {
        return (Map<String, Object>) device.get("persons");
    }

    private static int number(Object value, int orElse) {
        return value instanceof Number ? ((Number) value).intValue() : orElse;
    }

    private static List<Map<String, Object>> slice(List<Map<String, Object>> all, int pageNum, int pageSize) {
        int from = Math.min(all.size(), Math.max(pageNum - 1, 0) * Math.max(pageSize, 1));
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + Math.max(pageSize, 1))));
    }

    private static Map<String, Object> denied() {
        return result(false, "401", "token invalid", null);
    }

    private static Map<String, Object> result(boolean success, String code, String errMsg, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("code", code);
        body.put("errMsg", errMsg);
        body.put("data", data);
        return body;
    }
}
