// Stand-in for the customer's HrSky HTTP API that 015_folivora reads (GET /api?action=KQApi&method=getHRSkyDepartDetail|getHRSkyEmployeeDetail).
package com.drararix.stubs.hrsky;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Holds the rows of each method (put in with POST /api?method=..., replacing the earlier rows) and
 * answers GET /api with {"list": "<the rows as JSON text>"}, the shape HrSky replies in.
 */
@RestController
@RequestMapping("/stub/hrsky")
public class HrSkyStubController {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final Map<String, List<Map<String, Object>>> rows = new ConcurrentHashMap<>();

    @GetMapping("/api")
    public Map<String, String> query(@RequestParam("action") String action, @RequestParam("method") String method)
            throws JsonProcessingException {
        return Collections.singletonMap("list", MAPPER.writeValueAsString(rows.getOrDefault(method, new ArrayList<>())));
    }

    @PostMapping("/api")
    public int put(@RequestParam("method") String method, @RequestBody List<Map<String, Object>> body) {
        rows.put(method, new ArrayList<>(body));
        return body.size();
    }
}
