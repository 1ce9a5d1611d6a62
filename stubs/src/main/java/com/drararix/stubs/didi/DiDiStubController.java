// Stand-in for the DiDi Enterprise open API (the calls 026_waifu makes: token, members, budget centers).
package com.drararix.stubs.didi;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Issues tokens to the client id and secret of the settings (waifu.didi.*) and keeps members and budget
 * centers by id. Every call must carry the sign (md5 of the sorted k=v pairs and sign_key); the river
 * calls also a token it issued (else errno 401). GET /stub/didi/records/{member|budget} lists what it holds.
 */
@RestController
@RequestMapping("/stub/didi")
public class DiDiStubController {

    @Value("${waifu.didi.client-id:}")
    private String clientId;
    @Value("${waifu.didi.client-secret:}")
    private String clientSecret;
    @Value("${waifu.didi.sign-key:}")
    private String signKey;

    private final Map<String, Long> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> records = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    @GetMapping("/records/{kind}")
    public List<Map<String, Object>> records(@PathVariable String kind) {
        return new ArrayList<>(table(kind).values());
    }

    @RequestMapping("/river/Auth/authorize")
    public Map<String, Object> authorize(@RequestParam Map<String, String> p) {
        if (!signed(p) || !clientId.equals(p.get("client_id")) || !clientSecret.equals(p.get("client_secret"))) {
            return reply(40001, "invalid client or sign", null);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, System.currentTimeMillis() + 1800_000L);
        Map<String, Object> r = reply(0, "success", null);
        r.put("access_token", token);
        r.put("expires_in", 1800);
        return r;
    }

    @RequestMapping("/river/{kind}/{op}")
    public Map<String, Object> river(@PathVariable String kind, @PathVariable String op, @RequestParam Map<String, String> p) {
        Long expiry = p.get("access_token") == null ? null : tokens.get(p.get("access_token"));
        if (expiry == null || expiry < System.currentTimeMillis()) {
            return reply(401, "invalid access_token", null);
        }
        if (!signed(p) || !clientId.equals(p.get("client_id"))) {
            return reply(40002, "invalid sign", null);
        }
        boolean member = "Member".equals(kind);
        Map<String, Map<String, Object>> table = table(member ? "member" : "budget");
        String id = member ? p.get("member_id") : p.get("id");
        switch (op) {
            case "get":
                List<Map<String, Object>> found = table.values().stream()
                        .filter(r -> p.get("phone") == null || p.get("phone").equals(r.get("phone")))
                        .filter(r -> p.get("name") == null || p.get("name").equals(r.get("name")))
                        .filter(r -> p.get("type") == null || p.get("type").equals(String.valueOf(r.get("type"))))
                        .collect(Collectors.toList());
                int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
                int length = Integer.parseInt(p.getOrDefault("length", "100"));
                Map<String, Object> page = new LinkedHashMap<>();
                page.put("total", found.size());
                page.put("records", found.stream().skip(offset).limit(length).collect(Collectors.toList()));
                return reply(0, "success", page);
            case "single":
            case "add":
                Map<String, Object> row = member ? JSON.parseObject(p.get("data")) : fields(p);
                String newId = String.valueOf(ids.incrementAndGet());
                row.put("id", newId);
                table.put(newId, row);
                return reply(0, "success", Map.of("id", newId));
            case "edit":
                if (id == null || !table.containsKey(id)) {
                    return reply(50202, "not found", null);
                }
                table.get(id).putAll(member ? JSON.parseObject(p.get("data")) : fields(p));
                table.get(id).put("id", id);
                return reply(0, "success", Map.of("id", id));
            case "del":
                return id != null && table.remove(id) != null ? reply(0, "success", null) : reply(50202, "not found", null);
            case "detail":
                return id != null && table.containsKey(id) ? reply(0, "success", table.get(id)) : reply(50202, "not found", null);
            default:
                return reply(404, "unknown api", null);
        }
    }

    private Map<String, Map<String, Object>> table(String kind) {
        return records.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> fields(Map<String, String> p) {
        Map<String, Object> row = new LinkedHashMap<>(p);
        for (String k : new String[]{"client_id", "access_token", "timestamp", "company_id", "sign"}) {
            row.remove(k);
        }
        return row;
    }

    private boolean signed(Map<String, String> p) {
        TreeMap<String, String> sorted = new TreeMap<>(p);
        String sign = sorted.remove("sign");
        sorted.put("sign_key", signKey);
        String text = sorted.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        return sign != null && sign.equals(SecureUtil.md5(text));
    }

    private static Map<String, Object> reply(int errno, String errmsg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("errno", errno);
        r.put("errmsg", errmsg);
        r.put("data", data);
        return r;
    }
}
