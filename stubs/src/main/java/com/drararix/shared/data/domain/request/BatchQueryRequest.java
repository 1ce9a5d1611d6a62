// Stand-in for the maker's library class com.drararix.shared.data.domain.request.BatchQueryRequest: called members only, written from the callers.
package com.drararix.shared.data.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** Several shared-data reads answered together, one result per query. */
@Data
@EqualsAndHashCode(callSuper = true)
public class BatchQueryRequest extends AbstractBase {
    private List<QueryRequest> list;
}
