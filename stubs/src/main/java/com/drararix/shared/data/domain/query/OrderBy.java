// Stand-in for the maker's library class com.drararix.shared.data.domain.query.OrderBy: called members only, written from the callers.
package com.drararix.shared.data.domain.query;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import lombok.Data;

/** Sort keys of a shared-data query, each a CriteriaItem made with asc() or desc(). */
@Data
public class OrderBy {
    private List<CriteriaItem> items = new ArrayList<>();

    public static OrderBy orderby(CriteriaItem item) {
        return new OrderBy().add(item);
    }

    public OrderBy add(CriteriaItem item) {
        items.add(item);
        return this;
    }

    public Comparator<Map<String, Object>> comparator() {
        Comparator<Map<String, Object>> c = (a, b) -> 0;
        for (CriteriaItem item : items) {
            Comparator<Map<String, Object>> one = (a, b) -> CriteriaItem.compare(a.get(item.getKey()), b.get(item.getKey()));
            c = c.thenComparing("desc".equals(item.getOp()) ? one.reversed() : one);
        }
        return c;
    }
}
