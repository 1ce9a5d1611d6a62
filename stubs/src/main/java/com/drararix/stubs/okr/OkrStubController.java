// Stand-in for the OKR system's open API that 002_pti's OKR sync calls (settings okr.api.getToken / getDept / sync).
package com.drararix.stubs.okr;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Departments (by DepID, the top one 0 from the start) and users (by HJBadge) of one OKR tenant. A token comes from /token with any
 * appid/appkey pair and must be sent in the "token" header; /sync takes queryString
 * {DepartmentInfos:[...]} or {UserInfos:[...]} whose Operations is "更新" (create or update) or "删除" (delete).
 * A test or the README reads the users with GET /stub/okr/users.
 */
@RestController
@RequestMapping("/stub/okr")
public class OkrStubController {

    private final ObjectMapper json = new ObjectMapper();
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final Map<Object, Map<String, Object>> departments = new ConcurrentHashMap<>();
    private final Map<Object, Map<String, Object>> users = new ConcurrentHashMap<>();

    /** A tenant always has its top department, DepID 0. */
    public OkrStubController() {
        departments.put(0, new LinkedHashMap<>(Map.of("DepID", 0, "Title", "root", "DepGrade", 0)));
    }

    private static Map<String, Object> result(boolean success, String message, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("success", success);
        m.put("message", message);
        m.put("data", data);
        return m;
    }

    @PostMapping("/token")
    public Map<String, Object> token(@RequestParam String appid, @RequestParam String appkey) {
        String token = UUID.randomUUID().toString();
        tokens.add(token);
        return result(true, "ok", token);
    }

    @GetMapping("/dept")
    public Map<String, Object> departments(@RequestHeader(value = "token", required = false) String token) {
        return tokens.contains(token) ? result(true, "ok", new ArrayList<>(departments.values())) : result(false, "invalid token", null);
    }

    @PostMapping("/sync")
    public Map<String, Object> sync(@RequestHeader(value = "token", required = false) String token, @RequestParam String queryString) throws Exception {
        if (!tokens.contains(token)) {
            return result(false, "invalid token", null);
        }
        Map<String, List<Map<String, Object>>> in = json.readValue(queryString, new TypeReference<Map<String, List<Map<String, Object>>>>() { });
        apply(in.get("DepartmentInfos"), departments, "DepID");
        apply(in.get("UserInfos"), users, "HJBadge");
        return result(true, "ok", null);
    }

    private static void apply(List<Map<String, Object>> items, Map<Object, Map<String, Object>> store, String key) {
        if (items == null) {
            return;
        }
        for (Map<String, Object> item : items) {
            if ("删除".equals(item.get("Operations"))) {
                store.remove(item.get(key));
            } else {
                store.merge(item.get(key), item, (old, now) -> { old.putAll(now); return old; });
            }
        }
    }

    @GetMapping("/users")
    public List<Map<String, Object>> users() {
        return new ArrayList<>(users.values());
    }
}
