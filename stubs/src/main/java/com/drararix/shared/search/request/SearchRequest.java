// Stand-in for the maker's library class com.drararix.shared.search.request.SearchRequest: called members only, written from the callers.
package com.drararix.shared.search.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.*;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SearchRequest extends AbstractBase {
    private List<MetaQuery> metaQueryList;
    private PermissionQuery permission;
}
