// Stand-in for the Elasticsearch server (REST API of 7.x): the bulk index call and a plain search.
package com.drararix.stubs.elasticsearch;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * Keeps documents per index and id. POST /_bulk runs "index" actions (NDJSON: action line, then
 * source line; a missing id gets a new one); GET /{index}/_search returns all documents of an
 * index (a trailing * matches by prefix). Replies carry the product header the Java client checks.
 */
@RestController
@RequestMapping("/stub/es")
public class ElasticsearchStubController {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public final Map<String, Map<String, Map<String, Object>>> indices = new ConcurrentHashMap<>();

    @GetMapping("/")
    public Map<String, Object> info(HttpServletResponse response) {
        response.setHeader("X-Elastic-Product", "Elasticsearch");
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("number", "7.17.15");
        version.put("build_flavor", "default");
        version.put("build_type", "tar");
        version.put("build_hash", "stub");
        version.put("build_date", "2023-11-10T22:03:46.987399016Z");
        version.put("build_snapshot", false);
        version.put("lucene_version", "8.11.1");
        version.put("minimum_wire_compatibility_version", "6.8.0");
        version.put("minimum_index_compatibility_version", "6.0.0-beta1");
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("name", "stub");
        info.put("cluster_name", "stub");
        info.put("cluster_uuid", "stub");
        info.put("version", version);
        info.put("tagline", "You Know, for Search");
        return info;
    }

    @PostMapping("/_bulk")
    @SuppressWarnings("unchecked")
    public Map<String, Object> bulk(@RequestBody String body, HttpServletResponse response) throws Exception {
        response.setHeader("X-Elastic-Product", "Elasticsearch");
        List<Map<String, Object>> items = new ArrayList<>();
        boolean errors = false;
        String[] lines = body.split("\n");
        // Every action line is read as paired with a source line, and only index actions are
        // carried out; Elasticsearch also runs create, update and delete, and a delete has no
        // source line.
        for (int i = 0; i + 1 < lines.length; i += 2) {
            Map<String, Object> action = MAPPER.readValue(lines[i], Map.class);
            Map<String, Object> meta = (Map<String, Object>) action.get("index");
            Map<String, Object> item = new LinkedHashMap<>();
            if (meta == null || meta.get("_index") == null) {
                errors = true;
                item.put("status", 400);
                item.put("error", Map.of("type", "action_request_validation_exception", "reason", "index is missing"));
                items.add(Map.of("index", item));
                continue;
            }
            String index = (String) meta.get("_index");
            String id = meta.get("_id") == null ? UUID.randomUUID().toString() : String.valueOf(meta.get("_id"));
            Map<String, Map<String, Object>> docs = indices.computeIfAbsent(index, k -> new ConcurrentHashMap<>());
            boolean created = docs.put(id, MAPPER.readValue(lines[i + 1], Map.class)) == null;
            item.put("_index", index);
            item.put("_type", "_doc");
            item.put("_id", id);
            // Here the version is always 1 and _seq_no always 0, while Elasticsearch raises both
            // each time a document is written again.
            item.put("_version", 1);
            item.put("result", created ? "created" : "updated");
            item.put("_shards", Map.of("total", 1, "successful", 1, "failed", 0));
            item.put("_seq_no", 0);
            item.put("_primary_term", 1);
            item.put("status", created ? 201 : 200);
            items.add(Map.of("index", item));
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("took", 1);
        reply.put("errors", errors);
        reply.put("items", items);
        return reply;
    }

    /**
     * Elasticsearch applies the request's query and returns 10 hits by default; this stub takes no
     * query and returns every document of the matching indices.
     */
    @GetMapping("/{index}/_search")
    public Map<String, Object> search(@PathVariable String index, HttpServletResponse response) {
        response.setHeader("X-Elastic-Product", "Elasticsearch");
        List<Map<String, Object>> hits = new ArrayList<>();
        indices.forEach((name, docs) -> {
            if (index.endsWith("*") ? name.startsWith(index.substring(0, index.length() - 1)) : name.equals(index)) {
                docs.forEach((id, source) -> hits.add(Map.of("_index", name, "_id", id, "_source", source)));
            }
        });
        return Map.of("hits", Map.of("total", Map.of("value", hits.size(), "relation", "eq"), "hits", hits));
    }
}
