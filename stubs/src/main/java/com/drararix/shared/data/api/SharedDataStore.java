// Stand-in for the maker's shared-data service storage (com.drararix.shared.data): the in-memory rows behind LocalSharedDataBootApi and LocalSharedDataAssistApi.
package com.drararix.shared.data.api;

import com.drararix.shared.data.domain.query.Criteria;
import com.drararix.shared.data.domain.request.Form;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;
import org.springframework.stereotype.Component;

/**
 * Form and object rows per company and category. Each row is a field map that also holds the
 * system fields id, bid, cid, category_id, gmt_create and gmt_modified (text yyyy-MM-dd HH:mm:ss).
 */
@Component
public class SharedDataStore {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private final Map<String, List<Map<String, Object>>> tables = new ConcurrentHashMap<>();
    private final AtomicLong ids = new AtomicLong();

    private List<Map<String, Object>> table(Long cid, Long categoryId) {
        return tables.computeIfAbsent(cid + ":" + categoryId, k -> new ArrayList<>());
    }

    /** Copies of the rows of the category that match the criteria (all rows for a null criteria). */
    public List<Map<String, Object>> find(Long cid, Long categoryId, Criteria criteria) {
        List<Map<String, Object>> rows = table(cid, categoryId);
        synchronized (rows) {
            return rows.stream().filter(r -> criteria == null || criteria.test(r))
                    .map(LinkedHashMap::new).collect(Collectors.toList());
        }
    }

    /** Rows of every category of the company that match the criteria. */
    public List<Map<String, Object>> findAll(Long cid, Criteria criteria) {
        List<Map<String, Object>> out = new ArrayList<>();
        tables.forEach((k, rows) -> {
            if (k.startsWith(cid + ":")) {
                synchronized (rows) {
                    rows.stream().filter(r -> criteria == null || criteria.test(r)).map(LinkedHashMap::new).forEach(out::add);
                }
            }
        });
        return out;
    }

    /** Inserts the form as a new row (its dataBid, or a new bid) and returns the stored row; null when the bid is taken. */
    public Map<String, Object> insert(Long cid, Form form) {
        if (form.getDataBid() != null && !form.getDataBid().trim().isEmpty() && find(cid, form.getCategoryId(), null).stream()
                .anyMatch(r -> form.getDataBid().equals(String.valueOf(r.get("bid"))))) {
            return null;
        }
        Map<String, Object> row = new LinkedHashMap<>(form.getFields());
        String now = LocalDateTime.now().format(TIME);
        String bid = form.getDataBid() != null && !form.getDataBid().trim().isEmpty() ? form.getDataBid()
                : UUID.randomUUID().toString().replace("-", "");
        row.put("id", ids.incrementAndGet());
        row.put("bid", bid);
        row.put("cid", cid);
        row.put("category_id", form.getCategoryId());
        row.putIfAbsent("gmt_create", now);
        row.put("gmt_modified", now);
        form.getSubForms().forEach((key, subs) -> {
            List<String> subBids = new ArrayList<>();
            for (Form sub : subs) {
                sub.addField("parent_bid", bid);
                Map<String, Object> saved = insert(cid, sub);
                if (saved != null) {
                    subBids.add(String.valueOf(saved.get("bid")));
                }
            }
            row.put(key, subBids);
        });
        List<Map<String, Object>> rows = table(cid, form.getCategoryId());
        synchronized (rows) {
            rows.add(row);
        }
        return new LinkedHashMap<>(row);
    }

    /** Writes the values into the rows chosen by bid and/or criteria; returns how many rows changed. */
    public int update(Long cid, Long categoryId, String bid, Criteria criteria, Map<String, Object> values) {
        List<Map<String, Object>> rows = table(cid, categoryId);
        int n = 0;
        synchronized (rows) {
            for (Map<String, Object> row : rows) {
                if (matches(row, bid, criteria)) {
                    row.putAll(values);
                    row.put("gmt_modified", LocalDateTime.now().format(TIME));
                    n++;
                }
            }
        }
        return n;
    }

    /** Removes the rows chosen by bid and/or criteria; returns how many were removed. */
    public int delete(Long cid, Long categoryId, String bid, Criteria criteria) {
        List<Map<String, Object>> rows = table(cid, categoryId);
        synchronized (rows) {
            int before = rows.size();
            rows.removeIf(row -> matches(row, bid, criteria));
            return before - rows.size();
        }
    }

    private static boolean matches(Map<String, Object> row, String bid, Criteria criteria) {
        if (bid == null && (criteria == null || criteria.getItems().isEmpty())) {
            return false;
        }
        return (bid == null || bid.equals(String.valueOf(row.get("bid")))) && (criteria == null || criteria.test(row));
    }
}
