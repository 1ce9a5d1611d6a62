// Stand-in for the ShareCRM (fxiaoke) open API (the calls 032_ztrip makes: corp access token, object data query,
// department list/detail/create/update/status, user create/get-by-mobile/update/status).
package com.drararix.stubs.crm;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Issues corp access tokens for app credentials and holds customer accounts, departments and users.
 * A call without an issued token gets errorCode 20016. Accounts are added by POST /stub/crm/accounts
 * (name, account_no, optional create_time in ms: now when absent); GET /stub/crm/departments and
 * /stub/crm/users list what the CRM holds. Issued tokens are kept in Redis for their lifetime, as one CRM server would
 * keep them: the programs on this machine share the token cache in Redis, so a token that one program's stand-in issued
 * is valid at another's.
 */
@RestController
@RequestMapping("/stub/crm")
public class CrmStubController {

    private final StringRedisTemplate redis;
    private final List<Map<String, Object>> accounts = new CopyOnWriteArrayList<>();
    private final Map<Integer, Map<String, Object>> departments = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> users = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    public CrmStubController(StringRedisTemplate redis) {
        this.redis = redis;
    }

    private boolean issued(Object token) {
        return token != null && Boolean.TRUE.equals(redis.hasKey("stub:crm:token:" + token));
    }

    @PostMapping("/cgi/corpAccessToken/get/V2")
    public Map<String, Object> corpAccessToken(@RequestBody Map<String, Object> body) {
        if (body.get("appId") == null || body.get("appSecret") == null || body.get("permanentCode") == null) {
            return error(20001, "appId, appSecret and permanentCode are required");
        }
        String token = UUID.randomUUID().toString();
        redis.opsForValue().set("stub:crm:token:" + token, String.valueOf(body.get("appId")), Duration.ofSeconds(7200));
        Map<String, Object> reply = ok();
        reply.put("corpAccessToken", token);
        reply.put("corpId", "corp-" + body.get("appId"));
        reply.put("expiresIn", 7200);
        return reply;
    }

    @PostMapping("/accounts")
    public int addAccount(@RequestBody Map<String, Object> account) {
        account.putIfAbsent("create_time", System.currentTimeMillis());
        accounts.add(account);
        return accounts.size();
    }

    @GetMapping("/departments")
    public List<Map<String, Object>> departments() {
        return new ArrayList<>(departments.values());
    }

    @GetMapping("/users")
    public List<Map<String, Object>> users() {
        return new ArrayList<>(users.values());
    }

    /**
     * Only the accounts posted to /stub/crm/accounts are searched, whatever object the request
     * names; the real ShareCRM API queries the object given by data.dataObjectApiName.
     */
    @PostMapping("/cgi/crm/v2/data/query")
    @SuppressWarnings("unchecked")
    public Map<String, Object> query(@RequestBody Map<String, Object> body) {
        if (!issued(body.get("corpAccessToken"))) {
            return error(20016, "corpAccessToken is invalid");
        }
        Map<String, Object> info = (Map<String, Object>) ((Map<String, Object>) body.get("data")).get("search_query_info");
        List<Map<String, Object>> filters = (List<Map<String, Object>>) info.get("filters");
        List<Map<String, Object>> found = accounts.stream().filter(a -> filters.stream().allMatch(f -> matches(a, f)))
                .sorted(Comparator.comparing((Map<String, Object> a) -> Long.parseLong(String.valueOf(a.get("create_time")))).reversed())
                .collect(Collectors.toList());
        int offset = info.get("offset") == null ? 0 : (Integer) info.get("offset");
        int limit = info.get("limit") == null ? found.size() : (Integer) info.get("limit");
        Map<String, Object> data = new HashMap<>();
        data.put("total", found.size());
        data.put("dataList", found.subList(Math.min(offset, found.size()), Math.min(offset + limit, found.size())));
        Map<String, Object> reply = ok();
        reply.put("data", data);
        return reply;
    }

    private static boolean matches(Map<String, Object> account, Map<String, Object> filter) {
        String value = String.valueOf(account.get(filter.get("field_name")));
        List<?> values = (List<?>) filter.get("field_values");
        switch (String.valueOf(filter.get("operator"))) {
            case "IN":
                return values.stream().anyMatch(v -> value.equals(String.valueOf(v)));
            case "NOT IN":
                return values.stream().noneMatch(v -> value.equals(String.valueOf(v)));
            case "GTE":
                return Long.parseLong(value) >= Long.parseLong(String.valueOf(values.get(0)));
            case "LT":
                return Long.parseLong(value) < Long.parseLong(String.valueOf(values.get(0)));
            default:
                return value.equals(String.valueOf(values.get(0)));
        }
    }

    @PostMapping("/cgi/department/list")
    public Map<String, Object> departmentList(@RequestBody Map<String, Object> body) {
        if (!issued(body.get("corpAccessToken"))) {
            return error(20016, "corpAccessToken is invalid");
        }
        Map<String, Object> reply = ok();
        reply.put("departments", departments());
        return reply;
    }

    @PostMapping("/cgi/department/get")
    public Map<String, Object> departmentDetail(@RequestBody Map<String, Object> body) {
        if (!issued(body.get("corpAccessToken"))) {
            return error(20016, "corpAccessToken is invalid");
        }
        Map<String, Object> dept = departments.get(body.get("departmentId"));
        if (dept == null) {
            return error(40003, "department not found");
        }
        Map<String, Object> detail = new HashMap<>();
        detail.put("departmentId", dept.get("id"));
        detail.put("name", dept.get("name"));
        detail.put("parentDepartmentId", dept.get("parentId"));
        Map<String, Object> reply = ok();
        reply.put("department", detail);
        return reply;
    }

    @PostMapping("/cgi/crm/v2/data/create")
    @SuppressWarnings("unchecked")
    public Map<String, Object> create(@RequestBody Map<String, Object> body) {
        if (!issued(body.get("corpAccessToken"))) {
            return error(20016, "corpAccessToken is invalid");
        }
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) body.get("data")).get("object_data");
        if (data.get("name") == null) {
            return error(40001, "name is required");
        }
        Map<String, Object> reply = ok();
        if ("DepartmentObj".equals(data.get("dataObjectApiName"))) {
            if (departments.values().stream().anyMatch(d -> d.get("name").equals(data.get("name")))) {
                return error(40002, "department name exists");
            }
            int id = ids.incrementAndGet();
            Map<String, Object> dept = new LinkedHashMap<>();
            dept.put("id", id);
            dept.put("name", data.get("name"));
            dept.put("parentId", Integer.valueOf(String.valueOf(((List<?>) data.get("parent_id")).get(0))));
            dept.put("status", 2);
            departments.put(id, dept);
            reply.put("dataId", id);
        } else {
            if (data.get("phone") == null || users.values().stream().anyMatch(u -> data.get("phone").equals(u.get("mobile")))) {
                return error(40002, "phone is required and unique");
            }
            String openUserId = "FSUID_" + ids.incrementAndGet();
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("openUserId", openUserId);
            user.put("name", data.get("name"));
            user.put("fullName", data.get("full_name"));
            user.put("mobile", data.get("phone"));
            user.put("account", data.get("account"));
            user.put("employeeNumber", data.get("employee_number"));
            user.put("position", data.get("position"));
            List<Integer> deptIds = new ArrayList<>();
            if (data.get("main_department") != null) {
                ((List<?>) data.get("main_department")).forEach(d -> deptIds.add(Integer.valueOf(String.valueOf(d))));
            }
            user.put("departmentIds", deptIds);
            user.put("status", 2);
            users.put(openUserId, user);
            reply.put("dataId", openUserId);
        }
        return reply;
    }

    @PostMapping("/cgi/crm/v2/data/incrementUpdate")
    @SuppressWarnings("unchecked")
    public Map<String, Object> incrementUpdate(@RequestBody Map<String, Object> body) {
        if (!issued(body.get("corpAccessToken"))) {
            return error(20016, "corpAccessToken is invalid");
        }
        Map<String, Object> data = (Map<String, Object>) ((Map<String, Object>) body.get("data")).get("data");
        Map<String, Object> dept = departments.get(Integer.valueOf(String.valueOf(data.get("_id"))));
        if (dept == null) {
            return error(40003, "department not found");
        }
        if (data.get("name") != null) {
            dept.put("name", data.get("name"));
        }
        if (data.get("parent_id") != null) {
            dept.put("parentId", Integer.valueOf(String.valueOf(((List<?>) data.get("parent_id")).get(0))));
        }
        return ok();
    }

    @PostMapping("/cgi/department/setStatus")
    public Map<String, Object> departmentStatus(@RequestBody Map<String, Object> body) {
        if (!issued(body.get("corpAccessToken"))) {
            return error(20016, "corpAccessToken is invalid");
        }
        Map<String, Object> dept = departments.get(body.get("departmentId"));
        if (dept == null) {
            return error(40003, "department not found");
        }
        dept.put("status", body.get("status"));
        return ok();
    }

    @PostMapping("/cgi/user/getByMobile")
    public Map<String, Object> userByMobile(@RequestBody Map<String, Object> body) {
        if (!issued(body.get("corpAccessToken"))) {
            return error(20016, "corpAccessToken is invalid");
        }
        Map<String, Object> reply = ok();
        reply.put("empList", users.values().stream().filter(u -> Objects.equals(u.get("mobile"), body.get("mobile")))
                .collect(Collectors.toList()));
        return reply;
    }

    @PostMapping("/cgi/user/update")
    @SuppressWarnings("unchecked")
    public Map<String, Object> userUpdate(@RequestBody Map<String, Object> body) {
        if (!issued(body.get("corpAccessToken"))) {
            return error(20016, "corpAccessToken is invalid");
        }
        Map<String, Object> change = (Map<String, Object>) body.get("user");
        Map<String, Object> user = users.get(change.get("openUserId"));
        if (user == null) {
            return error(40003, "user not found");
        }
        for (String key : new String[]{"name", "fullName", "mobile", "account", "employeeNumber", "position"}) {
            if (change.get(key) != null) {
                user.put(key, change.get(key));
            }
        }
        if (change.get("mainDepartmentId") != null) {
            user.put("departmentIds", List.of(change.get("mainDepartmentId")));
        }
        return ok();
    }

    @PostMapping("/cgi/user/setStatus")
    public Map<String, Object> userStatus(@RequestBody Map<String, Object> body) {
        if (!issued(body.get("corpAccessToken"))) {
            return error(20016, "corpAccessToken is invalid");
        }
        Map<String, Object> user = users.get(body.get("openUserId"));
        if (user == null) {
            return error(40003, "user not found");
        }
        user.put("status", body.get("status"));
        return ok();
    }

    private static Map<String, Object> ok() {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", 0);
        reply.put("errorMessage", "success");
        return reply;
    }

    private static Map<String, Object> error(int code, String message) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("errorCode", code);
        reply.put("errorMessage", message);
        return reply;
    }
}
