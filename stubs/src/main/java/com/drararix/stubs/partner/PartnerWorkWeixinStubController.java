// Stand-in for the partner's WeChat Work gateway (partner.example/work_weixin) that 002_pti's per-customer sync calls
// (setting partner.work-weixin.base-url).
package com.drararix.stubs.partner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.core.env.Environment;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

/**
 * The gateway works on the contacts of one customer corp (stubs.partner.corp-id) without tokens: it hands each call on
 * to the WeChat Work server (wx.cp.base-url, the wxwork stand-in here) under a token for that corp. department/simplelist
 * answers the department and its sub-departments from WeChat Work's department list. The caller sends its GET calls
 * with a (empty) request body, so every path takes any method.
 */
@RestController
@RequestMapping("/stub/partner/work_weixin")
public class PartnerWorkWeixinStubController {

    private final RestTemplate rest = new RestTemplate();

    @Value("${stubs.partner.corp-id:wwpartner}")
    private String corpId;
    @Resource
    private Environment environment;

    private Map<String, Object> forward(String path, Map<String, String> query, Map<String, Object> body) {
        String base = environment.getProperty("wx.cp.base-url");
        Map<?, ?> token = rest.getForObject(base + "/cgi-bin/gettoken?corpid={c}&corpsecret=partner", Map.class, corpId);
        UriComponentsBuilder uri = UriComponentsBuilder.fromHttpUrl(base + "/cgi-bin/" + path).queryParam("access_token", token.get("access_token"));
        query.forEach(uri::queryParam);
        return rest.postForObject(uri.build().toUri(), body == null ? Map.of() : body, Map.class);
    }

    @RequestMapping("/{group}/{action}")
    public Map<String, Object> call(@PathVariable String group, @PathVariable String action, @RequestParam Map<String, String> query,
                                    @RequestBody(required = false) Map<String, Object> body) {
        if (!"department/simplelist".equals(group + "/" + action)) {
            return forward(group + "/" + action, query, body);
        }
        Map<String, Object> all = forward("department/list", Map.of(), null);
        if (!Integer.valueOf(0).equals(all.get("errcode"))) {
            return all;
        }
        List<Map<String, Object>> departs = (List<Map<String, Object>>) all.get("department");
        List<String> tree = new ArrayList<>(List.of(query.getOrDefault("id", "1")));
        if (departs.stream().noneMatch(d -> tree.get(0).equals(String.valueOf(d.get("id"))))) {
            return Map.of("errcode", 60123, "errmsg", "invalid party id");
        }
        for (int i = 0; i < tree.size(); i++) {
            String parent = tree.get(i);
            departs.stream().filter(d -> parent.equals(String.valueOf(d.get("parentid")))).forEach(d -> tree.add(String.valueOf(d.get("id"))));
        }
        List<Map<String, Object>> ids = departs.stream().filter(d -> tree.contains(String.valueOf(d.get("id"))))
                .map(d -> Map.of("id", d.get("id"), "parentid", d.get("parentid"), "order", Objects.requireNonNullElse(d.get("order"), 0)))
                .collect(Collectors.toList());
        return Map.of("errcode", 0, "errmsg", "ok", "department_id", ids);
    }
}
