// Stand-in for the maker's library class com.drararix.share.his.model.request.HistorySearchRequest: called members only, written from the callers.
package com.drararix.share.his.model.request;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

/** Search of the data history of a company, optionally of one category. */
@Data
@EqualsAndHashCode(callSuper = true)
public class HistorySearchRequest extends AbstractBase {
    private Long categoryId;
}
