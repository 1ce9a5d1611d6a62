// Stand-in for the maker's library class com.drararix.shared.data.domain.request.ApiDataBatchRequest: called members only, written from the callers.
package com.drararix.shared.data.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** Several shared-data writes sent together. */
@Data
@EqualsAndHashCode(callSuper = true)
public class ApiDataBatchRequest extends AbstractBase {
    private List<ApiDataRequest> list;
}
