// Stand-in for a Moredian OP (on-premises) server that 009_device's MDOP*Api classes call at the domain of the company's pti_device_app row: app tokens, device detail, departments, access groups, callback registrations, members, recognition records.
package com.drararix.stubs.moredian;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

/**
 * One server per app: apps ({appId, appSecret}), devices ({appId, deviceSn, online}) and recognition
 * records ({appId, deviceSn, jobNum, verifySuccess, verifyTime epoch ms}) go in through
 * /stub/moredian/admin/*; an app's members and registered callbacks show at GET
 * /stub/moredian/admin/{members|callbacks}/{appId}. Departments and access groups are kept per app. Calls
 * carry the app token in the Auth-Token header and are answered in the app's own data.
 */
@RestController
@RequestMapping("/stub/moredian")
public class MoredianOpStubController {

    private final Map<String, String> secrets = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> devices = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> members = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> records = new CopyOnWriteArrayList<>();
    private final AtomicLong ids = new AtomicLong(1000);
    /** appId -> name -> dept / group; appId -> tag -> callback */
    private final Map<String, Map<String, Map<String, Object>>> depts = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> groups = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> callbacks = new ConcurrentHashMap<>();

    @PostMapping("/admin/apps")
    public Map<String, Object> putApp(@RequestBody Map<String, String> app) {
        secrets.put(app.get("appId"), app.get("appSecret"));
        return resp(true, null, null, app.get("appId"));
    }

    @PostMapping("/admin/devices")
    public Map<String, Object> putDevice(@RequestBody Map<String, Object> device) {
        devices.put(device.get("appId") + ":" + device.get("deviceSn"), device);
        return resp(true, null, null, device);
    }

    @PostMapping("/admin/records")
    public int putRecords(@RequestBody List<Map<String, Object>> list) {
        records.addAll(list);
        return records.size();
    }

    @GetMapping("/admin/members/{appId}")
    public Map<String, Map<String, Object>> members(@PathVariable String appId) {
        return members.getOrDefault(appId, Map.of());
    }

    @GetMapping("/admin/callbacks/{appId}")
    public Map<String, Map<String, Object>> callbacks(@PathVariable String appId) {
        return callbacks.getOrDefault(appId, Map.of());
    }

    @PostMapping("/dept/dept/listDeptNoConstructure")
    public Map<String, Object> depts(@RequestHeader(value = "Auth-Token", required = false) String token) {
        String appId = token == null ? null : tokens.get(token);
        return appId == null ? denied() : resp(true, null, null, new ArrayList<>(depts.getOrDefault(appId, Map.of()).values()));
    }

    @PostMapping("/dept/dept/saveDept")
    public Map<String, Object> saveDept(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        String name = String.valueOf(req.get("deptName"));
        return resp(true, null, null, depts.computeIfAbsent(appId, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(name, k -> new ConcurrentHashMap<>(Map.of("deptId", ids.incrementAndGet(), "deptName", name))));
    }

    @PostMapping("/group/auth/groupAuthList")
    public Map<String, Object> groupAuths(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        List<Map<String, Object>> found = groups.getOrDefault(appId, Map.of()).values().stream()
                .filter(g -> req.get("groupName") == null || req.get("groupName").equals(g.get("groupName"))).collect(Collectors.toList());
        return resp(true, null, null, Map.of("list", found, "paginator", Map.of("pageNum", 1, "pageSize", found.size(), "total", found.size())));
    }

    @PostMapping("/group/auth/saveGroupAuth")
    public Map<String, Object> saveGroupAuth(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        Map<String, Object> group = new ConcurrentHashMap<>(req);
        group.put("groupId", ids.incrementAndGet());
        groups.computeIfAbsent(appId, k -> new ConcurrentHashMap<>()).put(String.valueOf(req.get("groupName")), group);
        return resp(true, null, null, Map.of("groupId", group.get("groupId")));
    }

    @PostMapping("/group/auth/deleteGroupAuth")
    public Map<String, Object> deleteGroupAuth(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        groups.getOrDefault(appId, new ConcurrentHashMap<>()).values().removeIf(g -> String.valueOf(g.get("groupId")).equals(String.valueOf(req.get("groupId"))));
        return resp(true, null, null, null);
    }

    @PostMapping("/server/callback/getOneByTag")
    public Map<String, Object> callback(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        return appId == null ? denied() : resp(true, null, null, callbacks.getOrDefault(appId, Map.of()).get(String.valueOf(req.get("callbackTag"))));
    }

    @PostMapping("/server/callback/save")
    public Map<String, Object> saveCallback(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        callbacks.computeIfAbsent(appId, k -> new ConcurrentHashMap<>()).put(String.valueOf(req.get("tag")),
                new ConcurrentHashMap<>(Map.of("callbackUrl", String.valueOf(req.get("url")), "deviceSn", String.valueOf(req.get("deviceSn")))));
        return resp(true, null, null, null);
    }

    @PostMapping("/account/member/getOpenApiToken")
    public Map<String, Object> token(@RequestBody Map<String, String> req) {
        String appId = req.get("appId");
        if (appId == null || !Objects.equals(secrets.get(appId), req.get("appSecret"))) {
            return resp(false, "app_auth_fail", "appId or appSecret invalid", null);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, appId);
        // The reply says the token expires in 7200 seconds, but this stub never removes an entry
        // from tokens, so a token keeps working for as long as the stub runs.
        return resp(true, null, null, Map.of("appToken", token, "expires", 7200));
    }

    @PostMapping("/device/device/deviceDetailBySn")
    public Map<String, Object> device(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        Map<String, Object> device = devices.get(appId + ":" + req.get("deviceSn"));
        if (device == null) {
            return resp(false, "device_not_find", "device not found", null);
        }
        return resp(true, null, null, Map.of("deviceSn", device.get("deviceSn"), "online", Boolean.TRUE.equals(device.get("online"))));
    }

    @PostMapping("/member/member/saveMember")
    public Map<String, Object> saveMember(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        Map<String, Object> member = members.computeIfAbsent(appId, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(String.valueOf(req.get("memberJobNum")), k -> new ConcurrentHashMap<>(Map.of("memberId", ids.incrementAndGet())));
        req.forEach((k, v) -> {
            if (v != null && !"memberId".equals(k)) {
                member.put(k, v);
            }
        });
        return resp(true, null, null, member);
    }

    @PostMapping("/member/member/getMemberDetailsByJobNum")
    public Map<String, Object> member(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        Map<String, Object> member = members.getOrDefault(appId, Map.of()).get(String.valueOf(req.get("memberJobNum")));
        return member == null ? resp(false, "member_not_find", "member not found", null) : resp(true, null, null, member);
    }

    @PostMapping("/member/member/deleteMemberByJobNum")
    public Map<String, Object> deleteMembers(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        Map<String, Map<String, Object>> held = members.getOrDefault(appId, new ConcurrentHashMap<>());
        Arrays.stream(String.valueOf(req.get("memberJobNums")).split(",")).forEach(held::remove);
        return resp(true, null, null, null);
    }

    @PostMapping("/record/verify/recordList")
    @SuppressWarnings("unchecked")
    public Map<String, Object> recordList(@RequestHeader(value = "Auth-Token", required = false) String token, @RequestBody Map<String, Object> req) {
        String appId = token == null ? null : tokens.get(token);
        if (appId == null) {
            return denied();
        }
        Map<String, Object> paginator = req.get("paginator") == null ? Map.of() : (Map<String, Object>) req.get("paginator");
        int pageNum = paginator.get("pageNum") instanceof Number ? ((Number) paginator.get("pageNum")).intValue() : 1;
        int pageSize = paginator.get("pageSize") instanceof Number ? ((Number) paginator.get("pageSize")).intValue() : 20;
        long start = millis(req.get("startTimeStr"), Long.MIN_VALUE);
        long end = millis(req.get("endTimeStr"), Long.MAX_VALUE);
        List<Map<String, Object>> found = records.stream()
                .filter(r -> appId.equals(r.get("appId")) && Objects.equals(r.get("deviceSn"), req.get("deviceSn")))
                .filter(r -> req.get("memberName") == null || Objects.equals(r.get("jobNum"), req.get("memberName")))
                .filter(r -> ((Number) r.get("verifyTime")).longValue() >= start && ((Number) r.get("verifyTime")).longValue() <= end)
                .collect(Collectors.toList());
        int from = Math.min(found.size(), Math.max(pageNum - 1, 0) * pageSize);
        List<Map<String, Object>> page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + pageSize)));
        return resp(true, null, null, Map.of("list", page, "paginator", Map.of("pageNum", pageNum, "pageSize", pageSize, "total", found.size())));
    }

    private static long millis(Object time, long orElse) {
        if (time == null) {
            return orElse;
        }
        return java.time.LocalDateTime.parse(String.valueOf(time), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static Map<String, Object> denied() {
        return resp(false, "token_invalid", "Auth-Token invalid", null);
    }

    private static Map<String, Object> resp(boolean success, String errorCode, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("success", success);
        body.put("errorCode", errorCode);
        body.put("message", message);
        body.put("data", data);
        return body;
    }
}
