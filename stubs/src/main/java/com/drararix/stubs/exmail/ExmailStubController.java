// Stand-in for the Tencent exmail (腾讯企业邮箱) API at api.exmail.qq.com that 002_pti's mail sync calls (setting exmail.base-url).
package com.drararix.stubs.exmail;

import static com.drararix.stubs.ErrcodeReplies.err;
import static com.drararix.stubs.ErrcodeReplies.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Per mail corp: departments (root id 1), mailboxes and mail groups, changed through the calls the sync makes
 * (gettoken, department/list|create|update|delete, user/get|create|update|delete, group/get|create|update|delete).
 * Every call but gettoken needs a live token (else errcode 40014). GET /stub/exmail/records/{corpId} shows what a
 * corp holds.
 */
@RestController
@RequestMapping("/stub/exmail")
public class ExmailStubController {

    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, Map<String, Object>>> departs = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> users = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> groups = new ConcurrentHashMap<>();
    private final AtomicLong departIds = new AtomicLong(5_000_000_000L);

    private Map<Long, Map<String, Object>> departs(String corp) {
        Map<Long, Map<String, Object>> d = departs.computeIfAbsent(corp, k -> new ConcurrentHashMap<>());
        d.computeIfAbsent(1L, k -> new HashMap<>(Map.of("id", 1L, "name", corp, "parentid", 0L)));
        return d;
    }

    private static long id(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(String.valueOf(v));
    }

    @GetMapping("/cgi-bin/gettoken")
    public Map<String, Object> token(@RequestParam String corpid, @RequestParam String corpsecret) {
        // The exmail service checks the corpid and corpsecret; this stub accepts any pair where
        // neither is empty and ties the new token to that corpid.
        if (corpid.isEmpty() || corpsecret.isEmpty()) {
            return err(40001, "invalid credential");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, corpid);
        // A token here never expires, though the reply names 7200 seconds; the exmail service
        // stops taking a token once that time is up.
        return ok("access_token", token, "expires_in", 7200);
    }

    @RequestMapping("/cgi-bin/{group}/{action}")
    public Map<String, Object> call(@PathVariable String group, @PathVariable String action, @RequestParam Map<String, String> query,
                                    @RequestBody(required = false) Map<String, Object> body) {
        String corp = query.get("access_token") == null ? null : tokens.get(query.get("access_token"));
        if (corp == null) {
            return err(40014, "invalid access_token");
        }
        Map<String, Object> in = body == null ? new HashMap<>() : new HashMap<>(body);
        Map<Long, Map<String, Object>> ds = departs(corp);
        Map<String, Map<String, Object>> us = users.computeIfAbsent(corp, k -> new ConcurrentHashMap<>());
        Map<String, Map<String, Object>> gs = groups.computeIfAbsent(corp, k -> new ConcurrentHashMap<>());
        switch (group + "/" + action) {
            case "department/list": {
                long parent = id(query.getOrDefault("id", "1"));
                return ok("department", ds.values().stream().filter(d -> id(d.get("parentid")) == parent).collect(Collectors.toList()));
            }
            case "department/create": {
                if (in.get("parentid") == null || !ds.containsKey(id(in.get("parentid")))) {
                    return err(60123, "invalid parentid");
                }
                if (ds.values().stream().anyMatch(d -> d.get("name").equals(in.get("name")) && id(d.get("parentid")) == id(in.get("parentid")))) {
                    return err(60008, "department name existed");
                }
                long newId = departIds.incrementAndGet();
                in.put("id", newId);
                ds.put(newId, in);
                return ok("id", newId);
            }
            case "department/update": {
                Map<String, Object> d = in.get("id") == null ? null : ds.get(id(in.get("id")));
                if (d == null) {
                    return err(60123, "invalid department id");
                }
                in.forEach((k, v) -> { if (v != null) { d.put(k, v); } });
                return ok();
            }
            case "department/delete": {
                long did = id(query.get("id"));
                if (did == 1 || !ds.containsKey(did)) {
                    return err(60123, "invalid department id");
                }
                if (ds.values().stream().anyMatch(d -> id(d.get("parentid")) == did)
                        || us.values().stream().anyMatch(u -> ((List<?>) u.get("department")).stream().anyMatch(x -> id(x) == did))) {
                    return err(60006, "department not empty");
                }
                ds.remove(did);
                return ok();
            }
            case "user/get": {
                Map<String, Object> u = us.get(query.get("userid"));
                return u == null ? err(60111, "userid not found") : merge(ok(), u);
            }
            case "user/create": {
                String userid = (String) in.get("userid");
                if (userid == null || !userid.contains("@")) {
                    return err(60103, "invalid userid");
                }
                List<?> dept = (List<?>) in.get("department");
                if (dept == null || dept.isEmpty() || dept.stream().anyMatch(x -> !ds.containsKey(id(x)))) {
                    return err(60123, "invalid department");
                }
                return us.putIfAbsent(userid, in) != null ? err(60102, "userid existed") : ok();
            }
            case "user/update": {
                Map<String, Object> u = us.get((String) in.get("userid"));
                if (u == null) {
                    return err(60111, "userid not found");
                }
                in.forEach((k, v) -> { if (v != null) { u.put(k, v); } });
                return ok();
            }
            case "user/delete":
                return us.remove(query.get("userid")) == null ? err(60111, "userid not found") : ok();
            case "group/get": {
                Map<String, Object> g = gs.get(query.get("groupid"));
                return g == null ? err(60701, "group not found") : merge(ok(), g);
            }
            case "group/create":
                return in.get("groupid") == null ? err(60702, "invalid groupid")
                        : gs.putIfAbsent((String) in.get("groupid"), in) != null ? err(60703, "group existed") : ok();
            case "group/update": {
                Map<String, Object> g = gs.get((String) in.get("groupid"));
                if (g == null) {
                    return err(60701, "group not found");
                }
                in.forEach((k, v) -> { if (v != null) { g.put(k, v); } });
                return ok();
            }
            case "group/delete":
                return gs.remove(query.get("groupid")) == null ? err(60701, "group not found") : ok();
            default:
                return err(48002, "api forbidden: " + group + "/" + action);
        }
    }

    private static Map<String, Object> merge(Map<String, Object> head, Map<String, Object> record) {
        head.putAll(record);
        return head;
    }

    /**
     * The exmail API has no such call; this reading door exists only in the stub.
     */
    @GetMapping("/records/{corpId}")
    public Map<String, Object> records(@PathVariable String corpId) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("departments", new ArrayList<>(departs(corpId).values()));
        m.put("users", new ArrayList<>(users.getOrDefault(corpId, Map.of()).values()));
        m.put("groups", new ArrayList<>(groups.getOrDefault(corpId, Map.of()).values()));
        return m;
    }
}
