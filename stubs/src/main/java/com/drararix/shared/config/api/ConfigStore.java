// Stand-in for the maker's config services storage (com.drararix.shared.config): auto-number rules, report configs, report fields and report data per company.
package com.drararix.shared.config.api;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.springframework.stereotype.Component;

@Component
public class ConfigStore {
    /** cid -> auto-number rules (each a map: field, prefix, length...). */
    public final Map<Long, List<Map<String, Object>>> autoNumRules = new ConcurrentHashMap<>();
    /** cid -> report configs. */
    public final Map<Long, List<Map<String, Object>>> reportConfigs = new ConcurrentHashMap<>();
    /** companies whose report fields are initialized. */
    public final Set<Long> fieldsInitialized = ConcurrentHashMap.newKeySet();
    /** cid -> report rows (each with eid, type, report_date yyyy-MM-dd and the report's columns). */
    public final Map<Long, List<Map<String, Object>>> reportData = new ConcurrentHashMap<>();

    public static <T> List<T> of(Map<Long, List<T>> map, Long cid) {
        return map.computeIfAbsent(cid, k -> new CopyOnWriteArrayList<>());
    }
}
