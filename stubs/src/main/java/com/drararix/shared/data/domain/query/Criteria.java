// Stand-in for the maker's library class com.drararix.shared.data.domain.query.Criteria: called members only, written from the callers.
package com.drararix.shared.data.domain.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import lombok.Data;

/** The where clause of a shared-data query: every item must hold (AND). */
@Data
public class Criteria {
    private List<CriteriaItem> items = new ArrayList<>();

    public static Criteria where() {
        return new Criteria();
    }

    public static Criteria instance() {
        return new Criteria();
    }

    public Criteria add(CriteriaItem item) {
        if (item != null) {
            items.add(item);
        }
        return this;
    }

    public boolean test(Map<String, Object> row) {
        return items.stream().allMatch(i -> i.test(row));
    }
}
