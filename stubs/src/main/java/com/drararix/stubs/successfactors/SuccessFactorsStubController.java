// Stand-in for the SAP SuccessFactors OData v2 API (the entity sets 006_biz reads: PerPerson, EmpEmployment,
// PicklistLabel, PickListValueV2, Bank, FODepartment, FOCostCenter, FOJobCode, FOCompany, ...).
package com.drararix.stubs.successfactors;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Holds entity records (with their expanded navigation properties, OData v2 JSON form: a to-many
 * navigation is {"results":[...]}, a date is "/Date(ms)/") and answers GET queries with
 * {"d":{"results":[...]}} after $filter, $orderby, $skip and $top. $filter takes conditions
 * "path eq|ne|gt|ge|lt|le 'text'" or "datetime'yyyy-MM-ddTHH:mm:ss'" joined by and/or (and
 * binding first); a path through a to-many navigation matches when any of its values does (ne:
 * when none equals). POST /stub/successfactors/{entity} with a record or a list adds records;
 * lastModifiedDateTime is stamped now when the record has none.
 */
@RestController
@RequestMapping("/stub/successfactors")
public class SuccessFactorsStubController {

    /**
     * Only quoted literals are accepted, so a number, null, function or parenthesis, all valid
     * OData, makes parse throw.
     */
    private static final Pattern CONDITION = Pattern.compile(
            "\\s*([\\w/]+)\\s+(eq|ne|gt|ge|lt|le)\\s+(datetime)?'((?:[^']|'')*)'\\s*(and|or|$)");
    private static final Pattern JSON_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");

    private final Map<String, List<Map<String, Object>>> entities = new ConcurrentHashMap<>();

    @PostMapping("/{entity}")
    @SuppressWarnings("unchecked")
    public int put(@PathVariable("entity") String entity, @RequestBody Object body) {
        Collection<Map<String, Object>> records = body instanceof List ? (List<Map<String, Object>>) body
                : List.of((Map<String, Object>) body);
        records.forEach(r -> r.putIfAbsent("lastModifiedDateTime", "/Date(" + System.currentTimeMillis() + "+0000)/"));
        // Records are appended with no key check, so two with the same key can coexist, unlike
        // OData, where a key names one entity.
        entities.computeIfAbsent(entity, e -> new CopyOnWriteArrayList<>()).addAll(records);
        return entities.get(entity).size();
    }

    @GetMapping("/{entity}")
    public Map<String, Object> query(@PathVariable("entity") String entity,
                                     @RequestParam(value = "$filter", required = false) String filter,
                                     @RequestParam(value = "$orderby", required = false) String orderBy,
                                     @RequestParam(value = "$skip", defaultValue = "0") int skip,
                                     @RequestParam(value = "$top", defaultValue = "1000") int top) {
        List<List<String[]>> orTerms = parse(filter);
        List<Map<String, Object>> rows = entities.getOrDefault(entity, List.of()).stream()
                .filter(r -> orTerms.isEmpty() || orTerms.stream().anyMatch(and -> and.stream().allMatch(c -> test(r, c))))
                .collect(Collectors.toList());
        if (orderBy != null && !orderBy.isBlank()) {
            // Only the first key counts, always ascending and compared as text; desc and further
            // keys, which OData honours, are ignored.
            String path = orderBy.trim().split("\\s+")[0];
            rows.sort(Comparator.comparing(r -> values(r, path).stream().findFirst().orElse(""),
                    Comparator.nullsFirst(Comparator.naturalOrder())));
        }
        // No __next link is added, whereas SuccessFactors links the next page of a large result,
        // so a client following __next stops here.
        List<Map<String, Object>> page = rows.stream().skip(skip).limit(top).collect(Collectors.toList());
        return Map.of("d", Map.of("results", page));
    }

    /** Conditions as [path, op, value, datetime?], grouped into or-alternatives of and-lists. */
    private static List<List<String[]>> parse(String filter) {
        List<List<String[]>> or = new ArrayList<>();
        if (filter == null || filter.isBlank()) {
            return or;
        }
        List<String[]> and = new ArrayList<>();
        Matcher m = CONDITION.matcher(filter);
        int at = 0;
        while (at < filter.length() && m.find(at) && m.start() == at) {
            and.add(new String[]{m.group(1), m.group(2), m.group(4).replace("''", "'"), m.group(3)});
            if (!"and".equals(m.group(5))) {
                or.add(and);
                and = new ArrayList<>();
            }
            at = m.end();
        }
        if (at < filter.length() && !filter.substring(at).isBlank()) {
            throw new IllegalArgumentException("unsupported $filter: " + filter.substring(at));
        }
        return or;
    }

    private static boolean test(Map<String, Object> record, String[] c) {
        List<String> values = values(record, c[0]);
        if ("eq".equals(c[1]) || "ne".equals(c[1])) {
            return values.contains(c[2]) == "eq".equals(c[1]);
        }
        return values.stream().filter(Objects::nonNull).anyMatch(v -> {
            int cmp = c[3] != null ? Long.compare(millis(v), LocalDateTime.parse(c[2]).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())
                    : v.compareTo(c[2]);
            return c[1].startsWith("g") ? cmp > 0 || (cmp == 0 && "ge".equals(c[1])) : cmp < 0 || (cmp == 0 && "le".equals(c[1]));
        });
    }

    private static long millis(String jsonDate) {
        Matcher m = JSON_DATE.matcher(jsonDate);
        return m.matches() ? Long.parseLong(m.group(1)) : Long.MIN_VALUE;
    }

    /** The values a slash path names, stepping into every element of a {"results":[...]} list. */
    @SuppressWarnings("unchecked")
    private static List<String> values(Object node, String path) {
        List<Object> level = List.of(node);
        for (String step : path.split("/")) {
            List<Object> next = new ArrayList<>();
            for (Object o : level) {
                Object v = o instanceof Map ? ((Map<String, Object>) o).get(step) : null;
                if (v instanceof Map && ((Map<String, Object>) v).get("results") instanceof List) {
                    next.addAll((List<Object>) ((Map<String, Object>) v).get("results"));
                } else if (v != null) {
                    next.add(v);
                }
            }
            level = next;
        }
        return level.stream().map(String::valueOf).collect(Collectors.toList());
    }
}
