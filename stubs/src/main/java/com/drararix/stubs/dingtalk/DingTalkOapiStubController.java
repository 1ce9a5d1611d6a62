// Stand-in for the DingTalk open API server (oapi.dingtalk.com) that 003_pti calls through the dingtalk SDK: tokens, JSAPI tickets, contacts, attendance and check-in records, callbacks, approvals, work records (to-dos) and the drive (custom spaces, uploads, files) held in memory.
package com.drararix.stubs.dingtalk;

import static com.drararix.stubs.ErrcodeReplies.err;
import static com.drararix.stubs.ErrcodeReplies.ok;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.springframework.util.MultiValueMap;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Each corp is made by POST /stub/dingtalk/admin/corp (corpId, appKey, appSecret); users, departments,
 * attendance records (userId, userCheckTime millis, ...) and check-ins (userid, timestamp millis)
 * are added by POST /stub/dingtalk/admin/{corpId}/{users|depts|records|checkins|processes}, and auth
 * codes by /admin/{corpId}/codes ({code, userid}). The API calls answer from that data for the corp
 * that owns the access token. GET /stub/dingtalk/admin/{corpId}/{kind} shows what it holds, e.g. the
 * work records (to-dos) that /topapi/workrecord/add took in. The drive: /file/upload/single keeps an uploaded file
 * (media: media_id, name, size), /cspace/get_custom_space gives each domain one space (spaces), grant_custom_space
 * records a held user's grant (grants) and /cspace/add puts an uploaded file into a space for a user's auth code (files).
 * A user's hiredDate is kept in milliseconds as the user list answers it, also when it is sent as text.
 */
@RestController
@RequestMapping("/stub/dingtalk")
public class DingTalkOapiStubController {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    /** corpId -> kind -> rows. */
    private final Map<String, Map<String, List<Map<String, Object>>>> data = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> apps = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> callbacks = new ConcurrentHashMap<>();

    @PostMapping("/admin/corp")
    public Map<String, Object> addCorp(@RequestBody Map<String, Object> corp) {
        apps.put(String.valueOf(corp.get("appKey")), corp);
        return ok();
    }

    @PostMapping("/admin/{corpId}/{kind}")
    public Map<String, Object> add(@org.springframework.web.bind.annotation.PathVariable String corpId,
                                   @org.springframework.web.bind.annotation.PathVariable String kind,
                                   @RequestBody List<Map<String, Object>> rows) {
        rows(corpId, kind).addAll(rows);
        return ok();
    }

    @org.springframework.web.bind.annotation.GetMapping("/admin/{corpId}/{kind}")
    public List<Map<String, Object>> list(@org.springframework.web.bind.annotation.PathVariable String corpId,
                                          @org.springframework.web.bind.annotation.PathVariable String kind) {
        return rows(corpId, kind);
    }

    @RequestMapping({"/gettoken", "/get_jsapi_ticket", "/user/get", "/user/get_by_mobile", "/user/getuserinfo",
            "/user/listbypage", "/user/getDeptMember", "/user/create", "/user/update", "/user/delete",
            "/department/list", "/department/get", "/department/list_ids", "/department/create",
            "/department/update", "/department/delete", "/attendance/listRecord", "/topapi/checkin/record/get",
            "/topapi/attendance/getusergroup", "/topapi/attendance/group/search",
            "/topapi/attendance/group/memberusers/list", "/topapi/attendance/group/member/update", "/call_back/register_call_back",
            "/call_back/update_call_back", "/call_back/get_call_back", "/call_back/delete_call_back",
            "/topapi/processinstance/listids", "/topapi/processinstance/get", "/topapi/workrecord/add",
            "/cspace/get_custom_space", "/cspace/grant_custom_space", "/cspace/add"})
    public String call(HttpServletRequest request, @RequestParam MultiValueMap<String, String> form,
                       @RequestBody(required = false) String body) throws Exception {
        // written as text: the SDK accepts only text/xml and text/javascript
        return MAPPER.writeValueAsString(answer(request, form, body));
    }

    /** Single-step upload to the drive: the file part of the request, its size and agent in the query. */
    @PostMapping("/file/upload/single")
    public String upload(@RequestParam(value = "access_token", required = false) String token, @RequestParam(value = "agent_id", required = false) String agentId,
                         @RequestParam(value = "file", required = false) MultipartFile file) throws Exception {
        String corpId = corpOf(token);
        Map<String, Object> reply;
        if (corpId == null) {
            reply = err(40014, "不合法的access_token");
        } else if (file == null || file.isEmpty()) {
            reply = err(40004, "不合法的媒体文件");
        } else {
            Map<String, Object> media = new LinkedHashMap<>(Map.of("media_id", "@" + UUID.randomUUID().toString().replace("-", ""),
                    "name", String.valueOf(file.getOriginalFilename()), "size", file.getSize(), "agent_id", String.valueOf(agentId)));
            rows(corpId, "media").add(media);
            reply = ok("media_id", media.get("media_id"));
        }
        return MAPPER.writeValueAsString(reply);
    }

    /** The corp that owns an access token: one token per corp, so tokens a client cached survive a restart of the stand-in. */
    private String corpOf(Object token) {
        return token == null ? null : tokens.computeIfAbsent(str(token), t -> apps.values().stream()
                .filter(a -> t.equals("at-" + a.get("corpId"))).map(a -> str(a.get("corpId"))).findFirst().orElse(null));
    }

    private Map<String, Object> answer(HttpServletRequest request, MultiValueMap<String, String> form, String body) throws Exception {
        Map<String, Object> p = new HashMap<>(form.toSingleValueMap());
        if (body != null && body.trim().startsWith("{")) {
            p.putAll(MAPPER.readValue(body, Map.class));
        }
        String path = request.getRequestURI().substring(request.getRequestURI().indexOf("/stub/dingtalk") + 14);
        if ("/gettoken".equals(path)) {
            Map<String, Object> app = apps.get(str(p.getOrDefault("corpid", p.get("appkey"))));
            if (app == null || !Objects.equals(app.get("appSecret"), p.getOrDefault("corpsecret", p.get("appsecret")))) {
                return err(40089, "不合法的corpid或corpsecret");
            }
            // The token is always "at-" plus the corpId and nothing here ever expires it, although
            // the reply states expires_in 7200; DingTalk issues an opaque token that stops working
            // once that lifetime has run out.
            String token = "at-" + app.get("corpId");
            tokens.put(token, str(app.get("corpId")));
            return ok("access_token", token, "expires_in", 7200);
        }
        String corpId = corpOf(p.get("access_token"));
        if (corpId == null) {
            return err(40014, "不合法的access_token");
        }
        switch (path) {
            case "/get_jsapi_ticket":
                // The JSAPI ticket is the fixed "ticket-" plus corpId and never lapses in this
                // stub, unlike DingTalk, whose ticket expires after the expires_in it reports.
                return ok("ticket", "ticket-" + corpId, "expires_in", 7200);
            case "/user/get":
                return find(corpId, "users", "userid", p.get("userid")).map(u -> merge(ok(), u)).orElse(err(60121, "找不到该用户"));
            case "/user/get_by_mobile":
                return find(corpId, "users", "mobile", p.get("mobile")).map(u -> ok("userid", u.get("userid"))).orElse(err(60121, "找不到该用户"));
            case "/user/getuserinfo":
                return find(corpId, "codes", "code", p.get("code")).map(c -> ok("userid", c.get("userid"))).orElse(err(40078, "不存在的临时授权码"));
            case "/user/listbypage": {
                List<Map<String, Object>> inDept = inDept(corpId, p.get("department_id"));
                int offset = num(p.get("offset"), 0), size = num(p.get("size"), 100);
                return ok("hasMore", offset + size < inDept.size(), "userlist", inDept.subList(Math.min(offset, inDept.size()), Math.min(offset + size, inDept.size())));
            }
            case "/user/getDeptMember":
                return ok("userIds", inDept(corpId, p.get("deptId")).stream().map(u -> u.get("userid")).collect(Collectors.toList()));
            case "/user/create":
            case "/department/create":
                return create(corpId, path.startsWith("/user") ? "users" : "depts", p);
            case "/user/update":
            case "/department/update":
                return update(corpId, path.startsWith("/user") ? "users" : "depts", path.startsWith("/user") ? "userid" : "id", p);
            case "/user/delete":
                return rows(corpId, "users").removeIf(u -> Objects.equals(str(u.get("userid")), str(p.get("userid")))) ? ok() : err(60121, "找不到该用户");
            case "/department/delete":
                return rows(corpId, "depts").removeIf(d -> Objects.equals(str(d.get("id")), str(p.get("id")))) ? ok() : err(60003, "部门不存在");
            case "/department/list":
                return ok("department", rows(corpId, "depts"));
            case "/department/get":
                return find(corpId, "depts", "id", p.get("id")).map(d -> merge(ok(), d)).orElse(err(60003, "部门不存在"));
            case "/department/list_ids":
                return ok("sub_dept_id_list", rows(corpId, "depts").stream().filter(d -> Objects.equals(str(d.get("parentid")), str(p.get("id"))))
                        .map(d -> d.get("id")).collect(Collectors.toList()));
            case "/attendance/listRecord": {
                List<?> userIds = p.get("userIds") instanceof List ? (List<?>) p.get("userIds") : MAPPER.readValue(str(p.get("userIds")), List.class);
                long from = millis(p.get("checkDateFrom")), to = millis(p.get("checkDateTo"));
                return ok("recordresult", rows(corpId, "records").stream().filter(r -> userIds.contains(r.get("userId"))
                        && num(r.get("userCheckTime")) >= from && num(r.get("userCheckTime")) <= to).collect(Collectors.toList()));
            }
            case "/topapi/checkin/record/get": {
                List<String> userIds = List.of(str(p.get("userid_list")).split(","));
                long from = num(p.get("start_time")), to = num(p.get("end_time"));
                List<Map<String, Object>> found = rows(corpId, "checkins").stream().filter(r -> userIds.contains(str(r.get("userid")))
                        && num(r.get("checkin_time")) >= from && num(r.get("checkin_time")) <= to).collect(Collectors.toList());
                // pages of `size` from `cursor`; next_cursor only while more records follow
                int cursor = Math.min(num(p.get("cursor"), 0), found.size()), end = Math.min(cursor + num(p.get("size"), 100), found.size());
                Map<String, Object> result = new LinkedHashMap<>(Map.of("page_list", found.subList(cursor, end)));
                if (end < found.size()) {
                    result.put("next_cursor", end);
                }
                return ok("result", result);
            }
            case "/topapi/attendance/getusergroup":
                return find(corpId, "groups", "userid", p.get("userid")).map(g -> ok("result", g)).orElse(err(60121, "找不到该用户"));
            case "/topapi/attendance/group/search":
                return ok("result", rows(corpId, "groups").stream().filter(g -> Objects.equals(g.get("name"), p.get("group_name"))).collect(Collectors.toList()));
            case "/topapi/attendance/group/memberusers/list":
                return ok("result", Map.of("has_more", false, "result", rows(corpId, "groups").stream()
                        .filter(g -> Objects.equals(str(g.get("id")), str(p.get("group_id")))).map(g -> g.get("userid")).collect(Collectors.toList())));
            case "/topapi/attendance/group/member/update": {
                // groups rows are memberships {id, name, userid}: added users join, removed users leave the group
                Map<String, Object> group = find(corpId, "groups", "id", p.get("group_id")).orElse(null);
                if (group == null) {
                    return err(850002, "考勤组不存在");
                }
                Map<?, ?> update = p.get("update_param") instanceof Map ? (Map<?, ?>) p.get("update_param") : MAPPER.readValue(str(p.get("update_param")), Map.class);
                List<?> remove = update.get("remove_users") instanceof List ? (List<?>) update.get("remove_users") : List.of();
                rows(corpId, "groups").removeIf(g -> Objects.equals(str(g.get("id")), str(group.get("id"))) && remove.contains(g.get("userid")));
                if (update.get("add_users") instanceof List) {
                    ((List<?>) update.get("add_users")).forEach(u -> {
                        Map<String, Object> member = new LinkedHashMap<>(group);
                        member.put("userid", u);
                        rows(corpId, "groups").add(member);
                    });
                }
                return ok();
            }
            case "/call_back/register_call_back":
            case "/call_back/update_call_back":
                callbacks.put(corpId, p);
                return ok();
            case "/call_back/get_call_back":
                return callbacks.containsKey(corpId) ? merge(ok(), callbacks.get(corpId)) : err(71007, "回调地址不存在");
            case "/call_back/delete_call_back":
                return callbacks.remove(corpId) != null ? ok() : err(71007, "回调地址不存在");
            case "/topapi/processinstance/listids": {
                long from = num(p.get("start_time")), to = num(p.get("end_time"));
                return ok("result", Map.of("list", rows(corpId, "processes").stream().filter(i -> Objects.equals(i.get("process_code"), p.get("process_code"))
                        && num(i.get("create_time")) >= from && (to == 0 || num(i.get("create_time")) <= to)).map(i -> i.get("process_instance_id")).collect(Collectors.toList())));
            }
            case "/topapi/workrecord/add": {
                if (find(corpId, "users", "userid", p.get("userid")).isEmpty()) {
                    return err(60121, "找不到该用户");
                }
                Map<String, Object> record = new LinkedHashMap<>(p);
                record.remove("access_token");
                record.put("record_id", "rec-" + UUID.randomUUID());
                rows(corpId, "workrecords").add(record);
                return ok("record_id", record.get("record_id"));
            }
            case "/cspace/get_custom_space": {
                // a domain's custom space is made on its first request
                Map<String, Object> space = find(corpId, "spaces", "domain", p.get("domain")).orElseGet(() -> {
                    Map<String, Object> made = new LinkedHashMap<>(Map.of("domain", str(p.get("domain")), "spaceid", String.valueOf(rows(corpId, "spaces").size() + 1000)));
                    rows(corpId, "spaces").add(made);
                    return made;
                });
                return ok("spaceid", space.get("spaceid"));
            }
            case "/cspace/grant_custom_space": {
                if (find(corpId, "users", "userid", p.get("userid")).isEmpty()) {
                    return err(60121, "找不到该用户");
                }
                Map<String, Object> grant = new LinkedHashMap<>(p);
                grant.remove("access_token");
                rows(corpId, "grants").add(grant);
                return ok();
            }
            case "/cspace/add": {
                Map<String, Object> code = find(corpId, "codes", "code", p.get("code")).orElse(null);
                Map<String, Object> media = find(corpId, "media", "media_id", p.get("media_id")).orElse(null);
                if (code == null) {
                    return err(40078, "不存在的临时授权码");
                }
                if (media == null || find(corpId, "spaces", "spaceid", p.get("space_id")).isEmpty()) {
                    return err(40004, "不合法的媒体文件或空间");
                }
                if ("true".equals(str(p.get("overwrite")))) {
                    rows(corpId, "files").removeIf(f -> Objects.equals(f.get("spaceId"), str(p.get("space_id"))) && Objects.equals(f.get("name"), p.get("name")));
                }
                Map<String, Object> dentry = new LinkedHashMap<>(Map.of("spaceId", str(p.get("space_id")), "id", UUID.randomUUID().toString().replace("-", ""),
                        "name", str(p.get("name")), "type", "file", "size", media.get("size"), "mediaId", media.get("media_id"), "userid", code.get("userid")));
                rows(corpId, "files").add(dentry);
                return ok("dentry", MAPPER.writeValueAsString(dentry));
            }
            case "/topapi/processinstance/get":
                return find(corpId, "processes", "process_instance_id", p.get("process_instance_id")).map(i -> ok("process_instance", i)).orElse(err(850001, "实例不存在"));
            default:
                return err(404, "not served: " + path);
        }
    }

    private Map<String, Object> create(String corpId, String kind, Map<String, Object> p) {
        Map<String, Object> row = new LinkedHashMap<>(p);
        row.remove("access_token");
        if ("users".equals(kind)) {
            row.putIfAbsent("userid", UUID.randomUUID().toString().substring(0, 12));
            row.replaceAll(DingTalkOapiStubController::userField);
            rows(corpId, kind).add(row);
            return ok("userid", row.get("userid"));
        }
        row.put("id", rows(corpId, kind).stream().mapToLong(d -> num(d.get("id"))).max().orElse(1) + 1);
        row.putIfAbsent("parentid", row.get("parentid"));
        rows(corpId, kind).add(row);
        return ok("id", row.get("id"));
    }

    private Map<String, Object> update(String corpId, String kind, String key, Map<String, Object> p) {
        return find(corpId, kind, key, p.get(key)).map(row -> {
            p.forEach((k, v) -> {
                if (!"access_token".equals(k)) {
                    row.put(k, "users".equals(kind) ? userField(k, v) : v);
                }
            });
            return ok();
        }).orElse(err("users".equals(kind) ? 60121 : 60003, "不存在"));
    }

    private List<Map<String, Object>> inDept(String corpId, Object deptId) {
        return rows(corpId, "users").stream().filter(u -> u.get("department") instanceof List
                && ((List<?>) u.get("department")).stream().anyMatch(d -> str(d).equals(str(deptId)))).collect(Collectors.toList());
    }

    /** A user's field as the user list answers it: departments as a list, hiredDate in milliseconds. */
    private static Object userField(String key, Object v) {
        if ("hiredDate".equals(key) && v instanceof String && ((String) v).matches("\\d+")) {
            return Long.parseLong((String) v);
        }
        return "department".equals(key) ? parse(v) : v;
    }

    private static Object parse(Object v) {
        try {
            return v instanceof String ? MAPPER.readValue((String) v, List.class) : v;
        } catch (Exception e) {
            return v;
        }
    }

    private java.util.Optional<Map<String, Object>> find(String corpId, String kind, String key, Object value) {
        return rows(corpId, kind).stream().filter(r -> Objects.equals(str(r.get(key)), str(value))).findFirst();
    }

    private List<Map<String, Object>> rows(String corpId, String kind) {
        return data.computeIfAbsent(corpId, k -> new ConcurrentHashMap<>()).computeIfAbsent(kind, k -> new java.util.concurrent.CopyOnWriteArrayList<>());
    }

    private static long millis(Object time) {
        return java.time.LocalDateTime.parse(str(time), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
                .atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String str(Object o) {
        return o == null ? null : o instanceof Number && ((Number) o).doubleValue() == ((Number) o).longValue() ? String.valueOf(((Number) o).longValue()) : String.valueOf(o);
    }

    private static long num(Object o) {
        return o == null ? 0 : Long.parseLong(str(o));
    }

    private static int num(Object o, int dflt) {
        return o == null ? dflt : Integer.parseInt(str(o));
    }

    private static Map<String, Object> merge(Map<String, Object> a, Map<String, Object> b) {
        a.putAll(b);
        return a;
    }
}
