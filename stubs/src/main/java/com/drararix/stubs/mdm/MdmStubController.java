// Stand-in for the customer's MDM query service behind its ESB (004_boway): serves the paged queries the part makes, on the records put in here.
package com.drararix.stubs.mdm;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * Records are held per config name (mdm_dept_kq, mdm_person_kq, ...), keyed by the id of their kind: people by
 * empl_id (a row with only job_num by that), positions by position_nbr, departments by dept_id (people and positions
 * carry a department too, so the kind's own id is looked for first).
 * A query needs the ESB service code and client id headers; it filters by code (a person's job_num),
 * by the window on sys_modifydate_ when both ends are given, and returns the page asked for.
 */
@RestController
@RequestMapping("/stub/mdm")
public class MdmStubController {

    private static final List<String> ID_KEYS = List.of("empl_id", "job_num", "position_nbr", "dept_id");

    private final Map<String, Map<String, Map<String, Object>>> records = new ConcurrentHashMap<>();

    /** Puts records (a JSON array) under a config name; a record with a known id replaces the old one. */
    @PostMapping("/data/{configName}")
    public int put(@PathVariable String configName, @RequestBody List<Map<String, Object>> rows) {
        Map<String, Map<String, Object>> held = records.computeIfAbsent(configName, k -> Collections.synchronizedMap(new LinkedHashMap<>()));
        for (Map<String, Object> row : rows) {
            String id = ID_KEYS.stream().filter(row::containsKey).findFirst().map(k -> String.valueOf(row.get(k))).orElse(String.valueOf(held.size()));
            held.put(id, row);
        }
        return held.size();
    }

    @PostMapping({"/kaoqing/query/queryData", "/mdmext/queryData/getDataList"})
    public ResponseEntity<Map<String, Object>> query(@RequestHeader(value = "code", required = false) String esbCode,
                                                     @RequestHeader(value = "clientId", required = false) String clientId,
                                                     @RequestBody Map<String, Object> request) {
        Map<String, Object> reply = new LinkedHashMap<>();
        if (isBlank(esbCode) || isBlank(clientId)) {
            reply.put("code", 401);
            reply.put("msg", "ESB service code and client id are required");
            return ResponseEntity.status(401).body(reply);
        }
        String code = (String) request.get("code");
        String start = (String) request.get("startTime");
        String end = (String) request.get("endTime");
        int size = ((Number) request.getOrDefault("pageSize", 10)).intValue();
        int index = ((Number) request.getOrDefault("pageIndex", 1)).intValue();
        List<Map<String, Object>> all;
        synchronized (records) {
            all = new ArrayList<>(records.getOrDefault(String.valueOf(request.get("config_name")), Collections.emptyMap()).values());
        }
        List<Map<String, Object>> found = all.stream()
                .filter(r -> isBlank(code) || code.equals(String.valueOf(r.get("job_num"))))
                .filter(r -> isBlank(start) || isBlank(end) || inWindow(String.valueOf(r.get("sys_modifydate_")), start, end))
                .skip((long) Math.max(index - 1, 0) * size).limit(size).collect(Collectors.toList());
        reply.put("code", 0);
        reply.put("data", found);
        return ResponseEntity.ok(reply);
    }

    private static boolean inWindow(String time, String start, String end) {
        return time.compareTo(start) >= 0 && time.compareTo(end) <= 0;
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
