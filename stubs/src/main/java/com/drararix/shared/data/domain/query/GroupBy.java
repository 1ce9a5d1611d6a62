// Stand-in for the maker's library class com.drararix.shared.data.domain.query.GroupBy: called members only, written from the callers.
package com.drararix.shared.data.domain.query;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import lombok.Data;

/** Grouping fields of a shared-data query. */
@Data
public class GroupBy {
    private List<String> fields = new ArrayList<>();

    public static GroupBy groupby(String... fields) {
        GroupBy g = new GroupBy();
        g.fields.addAll(Arrays.asList(fields));
        return g;
    }
}
