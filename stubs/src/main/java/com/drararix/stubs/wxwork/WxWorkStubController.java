// Stand-in for the WeChat Work (企业微信) server API at qyapi.weixin.qq.com that 002_pti calls (setting wx.cp.base-url).
package com.drararix.stubs.wxwork;

import static com.drararix.stubs.ErrcodeReplies.err;
import static com.drararix.stubs.ErrcodeReplies.ok;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Suite, corp and contact tokens, members, departments, app messages and check-in records (those with a device_sn
 * are punch-clock records), approvals, the JS-SDK and agent (agent_config) tickets, members' openid / open_userid and
 * the public-phone dials placed to them, held per corp; no app-store order is ever placed (get_order_list is empty).
 * Tokens are issued by get_suite_token / get_corp_token / gettoken and every contact call must carry a
 * live one (else errcode 40014; an unknown suite token is 40082).
 * A held member installs the suite for the corp with POST /stub/wxwork/auth/code/{corpId}/{userId}: the auth code
 * (the AuthCode of the create_auth callback) is exchanged once by service/get_permanent_code for the corp's
 * permanent code and agent, and that member is the agent's admin (service/get_admin_list). A test or the README puts check-in records in with
 * POST /stub/wxwork/checkindata/{corpId} and approvals with POST /stub/wxwork/approvals/{corpId} (shown by GET), and reads the sent
 * messages with GET /stub/wxwork/messages/{corpId} and the dials with GET /stub/wxwork/dials/{corpId}. POST /stub/wxwork/oauth/code/{corpId}/{userId} issues a member's web-login
 * code, which service/getuserinfo3rd turns into the member once.
 */
@RestController
@RequestMapping("/stub/wxwork")
public class WxWorkStubController {

    private final Map<String, String> corpTokens = new ConcurrentHashMap<>();
    private final Map<String, String> suiteTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Map<String, Object>>> users = new ConcurrentHashMap<>();
    private final Map<String, Map<Long, Map<String, Object>>> departs = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> messages = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> checkins = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> approvals = new ConcurrentHashMap<>();
    private final Map<String, String> jsapiTickets = new ConcurrentHashMap<>();
    private final Map<String, String> agentTickets = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> dials = new ConcurrentHashMap<>();
    /** OAuth code -> [corpId, userId], each good for one getuserinfo3rd */
    private final Map<String, String[]> oauthCodes = new ConcurrentHashMap<>();
    /** auth code -> [corpId, userId of the installing admin], each good for one get_permanent_code */
    private final Map<String, String[]> authCodes = new ConcurrentHashMap<>();
    /** corpId + "/" + suiteId -> the install: permanent_code, agentid, admins */
    private final Map<String, Map<String, Object>> installs = new ConcurrentHashMap<>();
    private final AtomicInteger departIds = new AtomicInteger(1000);
    private final AtomicInteger agentIds = new AtomicInteger(1000000);

    private String issue(Map<String, String> tokens, String owner) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, owner);
        return token;
    }

    private Map<String, Map<String, Object>> users(String corp) {
        return users.computeIfAbsent(corp, k -> new ConcurrentHashMap<>());
    }

    private Map<Long, Map<String, Object>> departs(String corp) {
        Map<Long, Map<String, Object>> d = departs.computeIfAbsent(corp, k -> new ConcurrentHashMap<>());
        d.computeIfAbsent(1L, k -> new HashMap<>(Map.of("id", 1L, "name", corp, "parentid", 0L, "order", 0)));
        return d;
    }

    @PostMapping("/cgi-bin/service/get_suite_token")
    public Map<String, Object> suiteToken(@RequestBody Map<String, Object> body) {
        if (body.get("suite_id") == null || body.get("suite_ticket") == null) {
            return err(40085, "invalid suite_ticket");
        }
        return ok("suite_access_token", issue(suiteTokens, (String) body.get("suite_id")), "expires_in", 7200);
    }

    @PostMapping("/cgi-bin/service/get_corp_token")
    public Map<String, Object> corpToken(@RequestParam("suite_access_token") String suiteToken, @RequestBody Map<String, Object> body) {
        if (!suiteTokens.containsKey(suiteToken)) {
            return err(40082, "invalid suite_token");
        }
        return ok("access_token", issue(corpTokens, (String) body.get("auth_corpid")), "expires_in", 7200);
    }

    /** App-store orders: nothing is ever bought here, so every period has no orders (unpaid). */
    @PostMapping("/cgi-bin/service/get_order_list")
    public Map<String, Object> orderList(@RequestParam("suite_access_token") String suiteToken) {
        return suiteTokens.containsKey(suiteToken) ? ok("next_cursor", "", "has_more", 0, "order_list", new ArrayList<>()) : err(40082, "invalid suite_token");
    }

    /** The authorised corp as held here: its id and the name of its top department, and the suite's agent once installed. */
    @PostMapping("/cgi-bin/service/get_auth_info")
    public Map<String, Object> authInfo(@RequestParam("suite_access_token") String suiteToken, @RequestBody Map<String, Object> body) {
        if (!suiteTokens.containsKey(suiteToken)) {
            return err(40082, "invalid suite_token");
        }
        String corp = (String) body.get("auth_corpid");
        return corpAuth(corp, installs.get(corp + "/" + suiteTokens.get(suiteToken)));
    }

    private Map<String, Object> corpAuth(String corp, Map<String, Object> install) {
        List<Map<String, Object>> agents = new ArrayList<>();
        if (install != null) {
            agents.add(Map.of("agentid", install.get("agentid"), "auth_mode", 0, "privilege",
                    Map.of("level", 1, "allow_party", List.of(1), "allow_user", List.of(), "extra_party", List.of(), "extra_user", List.of())));
        }
        return ok("auth_corp_info", Map.of("corpid", corp, "corp_name", departs(corp).get(1L).get("name")), "auth_info", Map.of("agent", agents));
    }

    /** The install an auth code stands for: the corp's permanent code, its agent and the admin who installed it. */
    @PostMapping("/cgi-bin/service/get_permanent_code")
    public Map<String, Object> permanentCode(@RequestParam("suite_access_token") String suiteToken, @RequestBody Map<String, Object> body) {
        String suite = suiteTokens.get(suiteToken);
        if (suite == null) {
            return err(40082, "invalid suite_token");
        }
        String[] admin = authCodes.remove(String.valueOf(body.get("auth_code")));
        if (admin == null) {
            return err(40029, "invalid code");
        }
        Map<String, Object> install = installs.computeIfAbsent(admin[0] + "/" + suite, k -> new ConcurrentHashMap<>(Map.of("agentid", agentIds.incrementAndGet(),
                "permanent_code", UUID.randomUUID().toString().replace("-", ""), "admins", new ArrayList<String>())));
        List<String> admins = (List<String>) install.get("admins");
        if (!admins.contains(admin[1])) {
            admins.add(admin[1]);
        }
        Map<String, Object> r = corpAuth(admin[0], install);
        r.put("access_token", issue(corpTokens, admin[0]));
        r.put("expires_in", 7200);
        r.put("permanent_code", install.get("permanent_code"));
        r.put("auth_user_info", Map.of("userid", admin[1], "name", String.valueOf(users(admin[0]).get(admin[1]).getOrDefault("name", admin[1]))));
        return r;
    }

    /** The admins of the corp's agent of this suite: the members who installed it. */
    @PostMapping("/cgi-bin/service/get_admin_list")
    public Map<String, Object> adminList(@RequestParam("suite_access_token") String suiteToken, @RequestBody Map<String, Object> body) {
        if (!suiteTokens.containsKey(suiteToken)) {
            return err(40082, "invalid suite_token");
        }
        Map<String, Object> install = installs.get(body.get("auth_corpid") + "/" + suiteTokens.get(suiteToken));
        if (install == null || !String.valueOf(install.get("agentid")).equals(String.valueOf(body.get("agentid")))) {
            return err(40056, "invalid agentid");
        }
        return ok("admin", ((List<?>) install.get("admins")).stream().map(u -> Map.of("userid", u, "auth_type", 1)).collect(Collectors.toList()));
    }

    /** The member a web-login code was issued for (a code is used up by the exchange). */
    @GetMapping("/cgi-bin/service/getuserinfo3rd")
    public Map<String, Object> userInfo3rd(@RequestParam("suite_access_token") String suiteToken, @RequestParam String code) {
        if (!suiteTokens.containsKey(suiteToken)) {
            return err(40082, "invalid suite_token");
        }
        String[] member = oauthCodes.remove(code);
        return member == null ? err(40029, "invalid code") : ok("CorpId", member[0], "UserId", member[1]);
    }

    @GetMapping("/cgi-bin/gettoken")
    public Map<String, Object> token(@RequestParam String corpid, @RequestParam String corpsecret) {
        return ok("access_token", issue(corpTokens, corpid), "expires_in", 7200);
    }

    /** The corp's JS-SDK ticket: one per corp, the same on every call. */
    @GetMapping("/cgi-bin/get_jsapi_ticket")
    public Map<String, Object> jsapiTicket(@RequestParam("access_token") String token) {
        return ticket(jsapiTickets, token);
    }

    /** The corp's agent JS-SDK ticket (wx.agentConfig): one per corp, the same on every call. */
    @GetMapping(value = "/cgi-bin/ticket/get", params = "type=agent_config")
    public Map<String, Object> agentTicket(@RequestParam("access_token") String token) {
        return ticket(agentTickets, token);
    }

    /** The ticket of the corp that owns the access token, made on its first call. */
    private Map<String, Object> ticket(Map<String, String> tickets, String token) {
        String corp = corpTokens.get(token);
        return corp == null ? err(40014, "invalid access_token")
                : ok("ticket", tickets.computeIfAbsent(corp, k -> UUID.randomUUID().toString().replace("-", "")), "expires_in", 7200);
    }

    /** A public-phone call to a held member (callee) of auth_corpid, placed with the service provider's token; it is kept. */
    @PostMapping("/cgi-bin/service/dial")
    public Map<String, Object> dial(@RequestParam("provider_access_token") String token, @RequestBody Map<String, Object> body) {
        if (!WxWorkLicenseStubController.validProviderToken(token)) {
            return err(40082, "invalid provider_access_token");
        }
        String corp = (String) body.get("auth_corpid");
        if (!users(corp).containsKey(String.valueOf(body.get("callee")))) {
            return err(60111, "userid not found");
        }
        Map<String, Object> dial = new HashMap<>(body);
        dial.put("dial_time", System.currentTimeMillis() / 1000);
        dials.computeIfAbsent(corp, k -> new ArrayList<>()).add(dial);
        return ok();
    }

    @RequestMapping("/cgi-bin/{group}/{action}")
    public Map<String, Object> call(@PathVariable String group, @PathVariable String action,
                                    @RequestParam Map<String, String> query,
                                    @RequestBody(required = false) Map<String, Object> body) {
        String token = query.get("access_token");
        String corp = token == null ? null : corpTokens.get(token);
        if (corp == null) {
            // 40014 only for a corp token never issued here; a suite call not served here is forbidden, not retried
            String suiteToken = query.get("suite_access_token");
            return token != null ? err(40014, "invalid access_token")
                    : suiteToken != null && !suiteTokens.containsKey(suiteToken) ? err(40082, "invalid suite_token") : err(48002, "api forbidden: " + group + "/" + action);
        }
        Map<String, Object> in = body == null ? new HashMap<>() : body;
        switch (group + "/" + action) {
            case "user/create":
                if (users(corp).putIfAbsent((String) in.get("userid"), in) != null) {
                    return err(60102, "userid existed");
                }
                return ok("created", true);
            case "user/update": {
                Map<String, Object> u = users(corp).get((String) in.get("userid"));
                if (u == null) {
                    return err(60111, "userid not found");
                }
                in.forEach((k, v) -> { if (v != null) { u.put(k, v); } });
                return ok();
            }
            case "user/get": {
                Map<String, Object> u = users(corp).get(query.get("userid"));
                if (u == null) {
                    return err(60111, "userid not found");
                }
                Map<String, Object> r = ok();
                r.putAll(u);
                return r;
            }
            case "user/convert_to_openid": {
                // a member's openid (and open_userid) is made once and kept with the member
                Map<String, Object> u = users(corp).get((String) in.get("userid"));
                return u == null ? err(60111, "userid not found")
                        : ok("openid", u.computeIfAbsent("openid", k -> "o" + UUID.randomUUID().toString().replace("-", "")));
            }
            case "user/convert_to_userid":
                return users(corp).values().stream().filter(u -> in.get("openid") != null && in.get("openid").equals(u.get("openid")))
                        .findFirst().map(u -> ok("userid", u.get("userid"))).orElse(err(40003, "invalid openid"));
            case "batch/userid_to_openuserid": {
                List<Map<String, Object>> converted = new ArrayList<>();
                List<Object> invalid = new ArrayList<>();
                for (Object id : (List<?>) in.getOrDefault("userid_list", new ArrayList<>())) {
                    Map<String, Object> u = users(corp).get(String.valueOf(id));
                    if (u == null) {
                        invalid.add(id);
                    } else {
                        converted.add(Map.of("userid", id, "open_userid",
                                u.computeIfAbsent("open_userid", k -> "wo" + UUID.randomUUID().toString().replace("-", ""))));
                    }
                }
                return ok("open_userid_list", converted, "invalid_userid_list", invalid);
            }
            case "user/delete":
                return users(corp).remove(query.get("userid")) == null ? err(60111, "userid not found") : ok();
            case "user/getuserid":
                return users(corp).values().stream().filter(u -> Objects.equals(u.get("mobile"), in.get("mobile")))
                        .findFirst().map(u -> ok("userid", u.get("userid"))).orElse(err(46004, "mobile not found"));
            case "user/list":
            case "user/simplelist": {
                long dept = Long.parseLong(query.getOrDefault("department_id", "1"));
                boolean child = "1".equals(query.get("fetch_child")) || dept == 1;
                List<Map<String, Object>> list = users(corp).values().stream()
                        .filter(u -> child || inDepart(u, dept)).collect(Collectors.toList());
                return ok("userlist", list);
            }
            case "department/create": {
                long id = in.get("id") == null ? departIds.incrementAndGet() : ((Number) in.get("id")).longValue();
                in.put("id", id);
                departs(corp).put(id, in);
                return ok("id", id);
            }
            case "department/update": {
                Map<String, Object> d = departs(corp).get(((Number) in.get("id")).longValue());
                if (d == null) {
                    return err(60123, "invalid party id");
                }
                in.forEach((k, v) -> { if (v != null) { d.put(k, v); } });
                return ok();
            }
            case "department/delete":
                return departs(corp).remove(Long.parseLong(query.get("id"))) == null ? err(60123, "invalid party id") : ok();
            case "department/list":
                return ok("department", new ArrayList<>(departs(corp).values()));
            case "message/send":
                messages.computeIfAbsent(corp, k -> new ArrayList<>()).add(in);
                return ok("msgid", UUID.randomUUID().toString());
            case "hardware/get_hardware_checkin_data":
            case "checkin/getcheckindata": {
                boolean device = "hardware".equals(group);
                List<?> ids = (List<?>) in.getOrDefault("useridlist", new ArrayList<>());
                long start = num(in.getOrDefault("starttime", 0));
                long end = num(in.getOrDefault("endtime", Long.MAX_VALUE));
                List<Map<String, Object>> data = checkins.getOrDefault(corp, new ArrayList<>()).stream()
                        .filter(c -> ids.contains(c.get("userid")))
                        .filter(c -> !device || c.get("device_sn") != null)
                        .filter(c -> num(c.get("checkin_time")) >= start && num(c.get("checkin_time")) <= end)
                        .collect(Collectors.toList());
                return ok("checkindata", data);
            }
            case "oa/getapprovalinfo": {
                // approvals applied for within [starttime, endtime] that match every filter (template_id, sp_status, creator)
                long start = num(in.getOrDefault("starttime", 0));
                long end = num(in.getOrDefault("endtime", Long.MAX_VALUE));
                List<?> filters = (List<?>) in.getOrDefault("filters", new ArrayList<>());
                List<Object> spNos = approvals.getOrDefault(corp, new ArrayList<>()).stream()
                        .filter(a -> num(a.get("apply_time")) >= start && num(a.get("apply_time")) <= end)
                        .filter(a -> filters.stream().map(f -> (Map<?, ?>) f)
                                .allMatch(f -> Objects.equals(String.valueOf(a.get(f.get("key"))), f.get("value"))))
                        .map(a -> a.get("sp_no")).collect(Collectors.toList());
                return ok("sp_no_list", spNos);
            }
            case "oa/getapprovaldetail":
                // the approval as it was put in (its form in apply_data); its creator is the applicant
                return approvals.getOrDefault(corp, new ArrayList<>()).stream().filter(a -> Objects.equals(a.get("sp_no"), in.get("sp_no")))
                        .findFirst().map(a -> {
                            Map<String, Object> info = new HashMap<>(a);
                            info.put("applyer", Collections.singletonMap("userid", a.get("creator")));
                            return ok("info", info);
                        }).orElse(err(301025, "invalid sp_no"));
            default:
                return err(48002, "api forbidden: " + group + "/" + action);
        }
    }

    /** WeChat Work takes numbers as JSON numbers or as text. */
    private static long num(Object v) {
        return v instanceof Number ? ((Number) v).longValue() : Long.parseLong(v.toString());
    }

    private static boolean inDepart(Map<String, Object> user, long dept) {
        Object d = user.get("department");
        return d instanceof List && ((List<?>) d).stream().anyMatch(x -> ((Number) x).longValue() == dept);
    }

    @PostMapping("/checkindata/{corpId}")
    public int addCheckins(@PathVariable String corpId, @RequestBody List<Map<String, Object>> records) {
        List<Map<String, Object>> list = checkins.computeIfAbsent(corpId, k -> new ArrayList<>());
        list.addAll(records);
        return list.size();
    }

    /**
     * Approvals of a corp: sp_no, template_id, sp_status (2 = approved), creator (the applicant), apply_time (seconds)
     * and the form filled in, apply_data {contents: [{control, id, value}]}.
     */
    @PostMapping("/approvals/{corpId}")
    public int addApprovals(@PathVariable String corpId, @RequestBody List<Map<String, Object>> records) {
        List<Map<String, Object>> list = approvals.computeIfAbsent(corpId, k -> new ArrayList<>());
        list.addAll(records);
        return list.size();
    }

    @GetMapping("/approvals/{corpId}")
    public List<Map<String, Object>> approvals(@PathVariable String corpId) {
        return approvals.getOrDefault(corpId, new ArrayList<>());
    }

    @GetMapping("/dials/{corpId}")
    public List<Map<String, Object>> dials(@PathVariable String corpId) {
        return dials.getOrDefault(corpId, new ArrayList<>());
    }

    /** A member logs in on WeChat Work: the code WeChat Work appends to the app's OAuth redirect. */
    @PostMapping("/oauth/code/{corpId}/{userId}")
    public Map<String, Object> oauthCode(@PathVariable String corpId, @PathVariable String userId) {
        if (!users(corpId).containsKey(userId)) {
            return err(60111, "userid not found");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        oauthCodes.put(code, new String[]{corpId, userId});
        return ok("code", code);
    }

    /** A held member installs the suite for the corp: the AuthCode WeChat Work puts in the create_auth callback. */
    @PostMapping("/auth/code/{corpId}/{userId}")
    public Map<String, Object> authCode(@PathVariable String corpId, @PathVariable String userId) {
        if (!users(corpId).containsKey(userId)) {
            return err(60111, "userid not found");
        }
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(code, new String[]{corpId, userId});
        return ok("auth_code", code);
    }

    @GetMapping("/messages/{corpId}")
    public List<Map<String, Object>> messages(@PathVariable String corpId) {
        return messages.getOrDefault(corpId, new ArrayList<>());
    }
}
