// Stand-in for the Meituan SQT enterprise open API (the calls 026_waifu makes: staff, org, cost center and
// out-car apply calls).
package com.drararix.stubs.meituan;

import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Takes the form token, version and content (the request JSON, AES with the enterprise's key, hex) and
 * serves the request by its method, on the staff, orgs, cost centers and applies it holds. A wrong token,
 * enterprise id or key, or an unknown method, gets a non-zero status. GET /stub/meituan/records/{kind}
 * (staff|org|cost|apply) lists what it holds.
 */
@RestController
@RequestMapping("/stub/meituan")
public class MeituanSqtStubController {

    @Value("${waifu.meituan.token:}")
    private String token;
    @Value("${waifu.meituan.ent-id:0}")
    private Long entId;
    @Value("${waifu.meituan.aes-key:}")
    private String aesKey;

    private final Map<String, Map<Object, Map<String, Object>>> records = new ConcurrentHashMap<>();
    private final AtomicInteger ids = new AtomicInteger(5000);

    @GetMapping("/records/{kind}")
    public List<Map<String, Object>> records(@PathVariable String kind) {
        return new ArrayList<>(table(kind).values());
    }

    @PostMapping("/**")
    public Map<String, Object> call(@RequestParam Map<String, String> form) {
        JSONObject req;
        try {
            req = JSON.parseObject(SecureUtil.aes(aesKey.getBytes(StandardCharsets.UTF_8)).decryptStr(form.get("content")));
        } catch (RuntimeException e) {
            return reply(1, "content cannot be decrypted", null);
        }
        if (!token.equals(form.get("token")) || !entId.equals(req.getLong("entId"))) {
            return reply(2, "invalid token or entId", null);
        }
        String method = String.valueOf(req.getString("method"));
        Map<String, Object> data = new HashMap<>();
        switch (method) {
            case "staff.batch.save":
            case "staff.batch.add":
            case "staff.batch.update":
                List<Map<String, Object>> items = new ArrayList<>();
                for (Object o : req.getJSONArray("staffInfos")) {
                    items.add(saveStaff((JSONObject) o, !method.endsWith("update")));
                }
                data.put(method.endsWith("save") ? "staffSyncItems" : method.endsWith("add") ? "staffAddResultItems" : "staffUpdateResultItems", items);
                break;
            case "staff.batch.query":
            case "staff.batch.delete":
                boolean delete = method.endsWith("delete");
                List<Map<String, Object>> out = new ArrayList<>();
                for (Object ident : req.getJSONArray("staffIdentifiers")) {
                    Map<String, Object> staff = findStaff(req.getInteger("staffIdType"), String.valueOf(ident));
                    if (delete) {
                        Map<String, Object> item = new LinkedHashMap<>();
                        item.put("staffIdentifier", ident);
                        item.put("result", staff != null && table("staff").remove(staff.get("staffId")) != null ? 0 : 1);
                        out.add(item);
                    } else if (staff != null) {
                        out.add(staff);
                    }
                }
                data.put(delete ? "staffDeleteResultItems" : "staffQueryResultItems", out);
                break;
            case "ent.org.add":
                req.put("orgId", (long) ids.incrementAndGet());
                Map<String, Object> org = copy(req);
                table("org").put(req.getLong("orgId"), org);
                return reply(0, "success", org);
            case "ent.org.update":
                Map<String, Object> old = table("org").get(req.getLong("orgId"));
                if (old != null) {
                    old.putAll(copy(req));
                }
                data.put("updateResult", old != null);
                break;
            case "ent.org.query":
                return reply(0, "success", table("org").get(req.getLong("orgId")));
            case "ent.org.delete":
                data.put("deleteResult", table("org").remove(req.getLong("orgId")) != null);
                break;
            case "cost.create":
                int costId = ids.incrementAndGet();
                req.put("costId", costId);
                table("cost").put(costId, copy(req));
                data.put("costId", costId);
                break;
            case "cost.query":
                data.put("costItemVOS", new ArrayList<>(table("cost").values()));
                break;
            case "car.apply.sync":
                List<Object> applyNos = new ArrayList<>();
                for (Object o : req.getJSONArray("outCarApplyList")) {
                    Map<String, Object> apply = new LinkedHashMap<>((JSONObject) o);
                    if (apply.get("outApplyNo") == null) {
                        return reply(3, "outApplyNo missing", null);
                    }
                    apply.put("sqtApplyNo", "SQT" + ids.incrementAndGet());
                    apply.put("createTime", req.getLong("ts") * 1000);
                    apply.put("applyStatus", "valid");
                    table("apply").put(apply.get("outApplyNo"), apply);
                    applyNos.add(apply.get("sqtApplyNo"));
                }
                data.put("sqtApplyNoList", applyNos);
                break;
            case "car.apply.cancel":
                int n = 0;
                for (Object no : req.getJSONArray("outApplyNoList")) {
                    Map<String, Object> apply = table("apply").get(no);
                    if (apply != null) {
                        apply.put("applyStatus", "invalid");
                        n++;
                    }
                }
                data.put("cancelCount", n);
                break;
            case "car.apply.detail.query.page":
                List<Map<String, Object>> found = table("apply").values().stream()
                        .filter(a -> in(req, "outApplyNoList", a.get("outApplyNo")) && in(req, "sqtApplyNoList", a.get("sqtApplyNo")))
                        .filter(a -> req.getLong("createTimeFrom") == null || (Long) a.get("createTime") >= req.getLong("createTimeFrom"))
                        .filter(a -> req.getLong("createTimeTo") == null || (Long) a.get("createTime") <= req.getLong("createTimeTo"))
                        .collect(Collectors.toList());
                int size = req.getInteger("pageSize") == null ? 20 : req.getInteger("pageSize");
                int num = req.getInteger("pageNum") == null ? 1 : req.getInteger("pageNum");
                data.put("total", found.size());
                data.put("records", found.stream().skip((long) (num - 1) * size).limit(size).collect(Collectors.toList()));
                break;
            default:
                return reply(4, "unknown method " + method, null);
        }
        return reply(0, "success", data);
    }

    private Map<String, Object> saveStaff(JSONObject info, boolean create) {
        Map<String, Object> staff = info.getInteger("staffId") == null ? findStaff(50, info.getString("phone"))
                : table("staff").get(info.getInteger("staffId"));
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("phone", info.getString("phone"));
        if (info.getString("phone") == null || (staff == null && !create)) {
            item.put("msg", "失败");
            return item;
        }
        if (staff == null) {
            staff = new ConcurrentHashMap<>();
            staff.put("staffId", ids.incrementAndGet());
            table("staff").put(staff.get("staffId"), staff);
        }
        Object staffId = staff.get("staffId");
        staff.putAll(copy(info));
        staff.put("staffId", staffId);
        item.put("staffId", staffId);
        item.put("msg", "成功");
        return item;
    }

    /**
     * By id type: 20 email, 30 staff number, 40 SQT staff id, 50 phone.
     */
    private Map<String, Object> findStaff(Integer type, String ident) {
        String key = Objects.equals(type, 20) ? "email" : Objects.equals(type, 30) ? "entStaffNum" : Objects.equals(type, 40) ? "staffId" : "phone";
        return table("staff").values().stream().filter(s -> ident != null && ident.equals(String.valueOf(s.get(key)))).findFirst().orElse(null);
    }

    private static boolean in(JSONObject req, String listKey, Object value) {
        return req.getJSONArray(listKey) == null || req.getJSONArray(listKey).isEmpty() || req.getJSONArray(listKey).contains(value);
    }

    private static Map<String, Object> copy(JSONObject o) {
        Map<String, Object> m = new ConcurrentHashMap<>();
        o.forEach((k, v) -> {
            if (v != null && !"ts".equals(k) && !"entId".equals(k) && !"method".equals(k)) {
                m.put(k, v);
            }
        });
        return m;
    }

    private Map<Object, Map<String, Object>> table(String kind) {
        return records.computeIfAbsent(kind, k -> new ConcurrentHashMap<>());
    }

    private static Map<String, Object> reply(int status, String msg, Object data) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("status", status);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }
}
