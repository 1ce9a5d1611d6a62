// Stand-in for the maker's library class com.drararix.shared.search.request.MetaQuery: called members only, written from the callers.
package com.drararix.shared.search.request;

import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** One condition of an advanced search: the values chosen for a field (metaField) of an object (metaObj). */
@Data
@EqualsAndHashCode(callSuper = true)
public class MetaQuery<T> extends BaseSearch {
    private List<T> values;
}
