// Stand-in for the Hik ISC platform's artemis gateway that 009_device's HikIscDeviceApi calls (hik.isc.host + hik.isc.artemis-path, scheme hik.isc.scheme): devices, persons on devices, online state, attendance records.
package com.drararix.stubs.hik;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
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
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * Devices ({deviceId, indexCode, online}) and attendance records ({deviceId, personId, personType,
 * signTime "yyyy-MM-dd HH:mm:ss"}) go in through /stub/hik-isc/admin/*; a device shows its persons
 * at GET /stub/hik-isc/admin/devices/{deviceId}. Calls must carry the app key (x-ca-key) of
 * hik.isc.appkey. Answers use the gateway's envelope: code "0" is success.
 */
@RestController
@RequestMapping("/stub/hik-isc")
public class HikIscStubController {

    private static final int PAGE_SIZE = 20;

    @Value("${hik.isc.appkey:}")
    private String appKey;

    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();

    @PostMapping("/admin/devices")
    public Map<String, Object> putDevice(@RequestBody Map<String, Object> device) {
        Map<String, Object> held = devices.computeIfAbsent(String.valueOf(device.get("deviceId")), k -> new ConcurrentHashMap<>(Map.of("persons", new ConcurrentHashMap<>())));
        device.forEach((k, v) -> held.put(k, v == null ? "" : v));
        return held;
    }

    @GetMapping("/admin/devices/{deviceId}")
    public Map<String, Object> device(@PathVariable String deviceId) {
        return devices.getOrDefault(deviceId, Map.of());
    }

    @PostMapping("/admin/records")
    public int putRecords(@RequestBody List<Map<String, Object>> list) {
        records.addAll(list);
        return records.size();
    }

    @PostMapping("/artemis/api/v1/xxwwgkq/device/addDevice")
    public ResponseEntity<Map<String, Object>> addDevice(@RequestHeader(value = "x-ca-key", required = false) String key, @RequestBody Map<String, Object> param) {
        // Each artemis call here compares only the x-ca-key header with hik.isc.appkey. The real
        // artemis gateway also checks the request signature (x-ca-signature, an HMAC made with the
        // app secret). So in this stub, a call with the right key but a missing or wrong signature
        // still succeeds.
        if (!appKey.equals(key)) {
            return denied();
        }
        Map<String, Object> device = putDevice(Map.of("deviceId", String.valueOf(param.get("deviceId")), "devName", String.valueOf(param.get("devName"))));
        device.putIfAbsent("indexCode", "idx-" + param.get("deviceId"));
        device.putIfAbsent("online", 0);
        return ok(device.get("indexCode"));
    }

    @PostMapping("/artemis/api/v1/xxwwgkq/device/addPerson")
    public ResponseEntity<Map<String, Object>> addPerson(@RequestHeader(value = "x-ca-key", required = false) String key, @RequestBody Map<String, Object> param) {
        if (!appKey.equals(key)) {
            return denied();
        }
        Map<String, Object> device = devices.get(String.valueOf(param.get("deviceId")));
        if (device == null) {
            return error("1", "device not found");
        }
        persons(device).put(String.valueOf(param.get("personId")), param);
        return ok(null);
    }

    @PostMapping("/artemis/api/v1/xxwwgkq/device/deletePersonInfo")
    public ResponseEntity<Map<String, Object>> deletePerson(@RequestHeader(value = "x-ca-key", required = false) String key, @RequestBody Map<String, Object> param) {
        if (!appKey.equals(key)) {
            return denied();
        }
        Map<String, Object> device = devices.get(String.valueOf(param.get("deviceId")));
        if (device == null) {
            return error("1", "device not found");
        }
        return persons(device).remove(String.valueOf(param.get("personId"))) == null ? error("0x13d5", "删除人员失败") : ok(null);
    }

    @PostMapping("/artemis/api/v1/xxwwgkq/storage/deleteImg")
    public ResponseEntity<Map<String, Object>> deleteImg(@RequestHeader(value = "x-ca-key", required = false) String key, @RequestBody Map<String, Object> param) {
        return appKey.equals(key) ? ok(param.get("url")) : denied();
    }

    @PostMapping("/artemis/api/v1/xxwwgkq/device/getChannelInfo")
    public ResponseEntity<Map<String, Object>> channelInfo(@RequestHeader(value = "x-ca-key", required = false) String key, @RequestParam String deviceId) {
        if (!appKey.equals(key)) {
            return denied();
        }
        Map<String, Object> device = devices.get(deviceId);
        return device == null ? error("1", "device not found") : ok(Map.of("deviceIndexCode", device.getOrDefault("indexCode", "idx-" + deviceId)));
    }

    @PostMapping("/artemis/api/nms/v1/online/encode_device/get")
    public ResponseEntity<Map<String, Object>> online(@RequestHeader(value = "x-ca-key", required = false) String key, @RequestBody Map<String, List<String>> param) {
        if (!appKey.equals(key)) {
            return denied();
        }
        List<String> codes = param.getOrDefault("indexCodes", List.of());
        List<Map<String, Object>> list = devices.values().stream()
                .filter(d -> codes.contains(String.valueOf(d.getOrDefault("indexCode", "idx-" + d.get("deviceId")))))
                .map(d -> Map.of("indexCode", d.getOrDefault("indexCode", "idx-" + d.get("deviceId")), "online", d.getOrDefault("online", 0)))
                .collect(Collectors.toList());
        return ok(page(list, 1, list.size()));
    }

    @PostMapping("/artemis/api/v1/xxwwgkq/capture/getAttendanceData")
    public ResponseEntity<Map<String, Object>> attendance(@RequestHeader(value = "x-ca-key", required = false) String key, @RequestBody Map<String, Object> param) {
        if (!appKey.equals(key)) {
            return denied();
        }
        String start = String.valueOf(param.get("startTime"));
        String end = String.valueOf(param.get("endTime"));
        List<Map<String, Object>> found = records.stream()
                .filter(r -> Objects.equals(r.get("deviceId"), param.get("deviceId")))
                .filter(r -> param.get("personId") == null || Objects.equals(r.get("personId"), param.get("personId")))
                .filter(r -> param.get("personType") == null || Objects.equals(String.valueOf(r.get("personType")), String.valueOf(param.get("personType"))))
                .filter(r -> String.valueOf(r.get("signTime")).compareTo(start) >= 0 && String.valueOf(r.get("signTime")).compareTo(end) <= 0)
                .collect(Collectors.toList());
        int pageNo = param.get("pageNum") == null ? 1 : ((Number) param.get("pageNum")).intValue();
        return ok(page(found, pageNo, PAGE_SIZE));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> persons(Map<String, Object> device) {
        return (Map<String, Object>) device.get("persons");
    }

    private static Map<String, Object> page(List<Map<String, Object>> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (pageNo - 1) * Math.max(pageSize, 1));
        int to = Math.min(all.size(), from + Math.max(pageSize, 1));
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("pageNo", pageNo);
        page.put("pageSize", pageSize);
        page.put("total", all.size());
        page.put("hasNextPage", to < all.size());
        page.put("list", new ArrayList<>(all.subList(from, to)));
        return page;
    }

    private static ResponseEntity<Map<String, Object>> ok(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", "0");
        body.put("msg", "success");
        body.put("data", data);
        return ResponseEntity.ok(body);
    }

    private static ResponseEntity<Map<String, Object>> error(String code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        return ResponseEntity.ok(body);
    }

    private static ResponseEntity<Map<String, Object>> denied() {
        return ResponseEntity.status(HttpStatus.UNAUTHORIZED).body(Map.of("code", "401", "msg", "appkey invalid"));
    }
}
