// Stand-in for the WeChat Work (企业微信) service-provider API that 002_pti calls for account licences (接口许可): the
// provider token, corpid_to_opencorpid and the cgi-bin/license order and active-code calls (setting wx.cp.base-url).
package com.drararix.stubs.wxwork;

import static com.drararix.stubs.ErrcodeReplies.err;
import static com.drararix.stubs.ErrcodeReplies.ok;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Licences are bought: an order placed with POST /stub/wxwork/license/orders ({corpid, base_count}) stays unpaid
 * (no active codes, its accounts cannot be listed) until it is paid by pay(orderId), a plain method with no HTTP
 * mapping that only a test's own call on this bean makes. Paying issues base_count active codes for one year. A code binds to one member
 * (active_account) only once; codes of unknown or unpaid orders are refused. A corp may be named by its corpid or by
 * the open corpid that corpid_to_opencorpid gave out. An unbound code reads active_time 0.
 */
@RestController
@RequestMapping("/stub/wxwork")
public class WxWorkLicenseStubController {

    private static final long YEAR = 365L * 24 * 3600;

    private final Map<String, String> openCorpIds = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> codes = new ConcurrentHashMap<>();

    /** The corp behind a corpid or an open corpid. */
    private String corp(Object corpId) {
        String id = String.valueOf(corpId);
        return openCorpIds.entrySet().stream().filter(e -> e.getValue().equals(id)).map(Map.Entry::getKey).findFirst().orElse(id);
    }

    private boolean paid(Map<String, Object> code) {
        return code != null && Integer.valueOf(1).equals(orders.get((String) code.get("order_id")).get("order_status"));
    }

    /** A provider token names its corp and carries a check, so it stays valid when this stand-in restarts (callers cache it). */
    private static String providerToken(String corpId) {
        // The token is built from the corpid alone, so a corpid always gets the same token and it
        // never expires here, though expires_in reports 7200; the WeChat Work service issues
        // tokens that lapse after expires_in seconds.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(corpId.getBytes(StandardCharsets.UTF_8)) + "."
                + Integer.toHexString(("provider:" + corpId).hashCode());
    }

    static boolean validProviderToken(String token) {
        String[] parts = token.split("\\.");
        try {
            return parts.length == 2 && token.equals(providerToken(new String(Base64.getUrlDecoder().decode(parts[0]), StandardCharsets.UTF_8)));
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @PostMapping("/cgi-bin/service/get_provider_token")
    public Map<String, Object> providerToken(@RequestBody Map<String, Object> body) {
        // Only checks that corpid and provider_secret are present; the secret is never compared,
        // whereas the WeChat Work service refuses a wrong provider_secret.
        if (body.get("corpid") == null || body.get("provider_secret") == null) {
            return err(40001, "invalid credential");
        }
        return ok("provider_access_token", providerToken((String) body.get("corpid")), "expires_in", 7200);
    }

    @PostMapping({"/cgi-bin/service/corpid_to_opencorpid", "/cgi-bin/license/{action}"})
    public Map<String, Object> call(@PathVariable(required = false) String action, @RequestParam("provider_access_token") String token,
                                    @RequestBody Map<String, Object> in) {
        if (!validProviderToken(token)) {
            return err(40082, "invalid provider_access_token");
        }
        if (action == null) {
            String corp = corp(in.get("corpid"));
            return ok("open_corpid", openCorpIds.computeIfAbsent(corp, k -> "wp" + UUID.randomUUID().toString().replace("-", "").substring(0, 16)));
        }
        switch (action) {
            case "list_order": {
                String corp = corp(in.get("corpid"));
                List<Map<String, Object>> list = orders.values().stream().filter(o -> corp.equals(o.get("corpid")))
                        .map(o -> (Map<String, Object>) new LinkedHashMap<String, Object>(Map.of("order_id", o.get("order_id"), "order_type", 1)))
                        .collect(Collectors.toList());
                // Every order of the corp comes back on one page with has_more 0 and order_type 1,
                // whatever time range or cursor the request names; the WeChat Work service filters
                // list_order by start_time and end_time and pages with the cursor.
                return ok("next_cursor", "", "has_more", 0, "order_list", list);
            }
            case "list_order_account": {
                Map<String, Object> order = orders.get(String.valueOf(in.get("order_id")));
                if (order == null) {
                    return err(701005, "order not exist");
                }
                if (!Integer.valueOf(1).equals(order.get("order_status"))) {
                    return err(701006, "order not paid");
                }
                List<Map<String, Object>> list = codes.values().stream().filter(c -> order.get("order_id").equals(c.get("order_id")))
                        .map(c -> {
                            Map<String, Object> a = new LinkedHashMap<>();
                            a.put("active_code", c.get("active_code"));
                            a.put("type", c.get("type"));
                            if (c.get("userid") != null) {
                                a.put("userid", c.get("userid"));
                            }
                            return a;
                        }).collect(Collectors.toList());
                return ok("next_cursor", "", "has_more", 0, "account_list", list);
            }
            case "get_active_info_by_code": {
                Map<String, Object> code = codes.get(String.valueOf(in.get("active_code")));
                if (!paid(code) || !code.get("corpid").equals(corp(in.get("corpid")))) {
                    return err(701017, "invalid active_code");
                }
                return ok("active_info", code);
            }
            case "active_account": {
                Map<String, Object> code = codes.get(String.valueOf(in.get("active_code")));
                if (!paid(code) || !code.get("corpid").equals(corp(in.get("corpid")))) {
                    return err(701017, "invalid active_code");
                }
                if (in.get("userid") == null) {
                    return err(60111, "userid not found");
                }
                synchronized (code) {
                    if (code.get("userid") != null) {
                        return err(701013, "active_code already used");
                    }
                    long now = System.currentTimeMillis() / 1000;
                    code.put("userid", in.get("userid"));
                    code.put("status", 2);
                    code.put("active_time", now);
                    code.put("expire_time", now + YEAR);
                }
                return ok();
            }
            case "batch_transfer_license": {
                String corp = corp(in.get("corpid"));
                List<Map<String, Object>> result = new ArrayList<>();
                for (Object t : (List<?>) in.getOrDefault("transfer_list", new ArrayList<>())) {
                    Map<?, ?> pair = (Map<?, ?>) t;
                    Map<String, Object> code = codes.values().stream().filter(c -> corp.equals(c.get("corpid")) && paid(c)
                            && pair.get("handover_userid").equals(c.get("userid"))).findFirst().orElse(null);
                    if (code != null) {
                        code.put("userid", pair.get("takeover_userid"));
                    }
                    result.add(new LinkedHashMap<>(Map.of("handover_userid", pair.get("handover_userid"),
                            "takeover_userid", pair.get("takeover_userid"), "errcode", code == null ? 701024 : 0)));
                }
                return result.stream().anyMatch(r -> !Integer.valueOf(0).equals(r.get("errcode")))
                        ? err(701024, "handover user has no licence") : ok("transfer_result", result);
            }
            default:
                return err(48002, "api forbidden: license/" + action);
        }
    }

    /** An order for base_count base accounts, unpaid. */
    @PostMapping("/license/orders")
    public Map<String, Object> createOrder(@RequestBody Map<String, Object> in) {
        String id = "LO" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("order_id", id);
        order.put("corpid", corp(in.get("corpid")));
        order.put("base_count", ((Number) in.getOrDefault("base_count", 1)).intValue());
        order.put("order_status", 0);
        orders.put(id, order);
        return ok("order_id", id);
    }

    /** The buyer pays (a test's own call, not served over HTTP): the order's active codes are issued, each unbound (status 1) for a year. */
    public Map<String, Object> pay(String orderId) {
        Map<String, Object> order = orders.get(orderId);
        if (order == null) {
            return err(701005, "order not exist");
        }
        if (!Integer.valueOf(1).equals(order.put("order_status", 1))) {
            long now = System.currentTimeMillis() / 1000;
            for (int i = 0; i < (Integer) order.get("base_count"); i++) {
                String code = "AC" + UUID.randomUUID().toString().replace("-", "").substring(0, 20);
                Map<String, Object> c = new ConcurrentHashMap<>(Map.of("active_code", code, "type", 1, "status", 1,
                        "create_time", now, "active_time", 0L, "expire_time", now + YEAR, "order_id", orderId, "corpid", order.get("corpid")));
                codes.put(code, c);
            }
        }
        return ok();
    }
}
