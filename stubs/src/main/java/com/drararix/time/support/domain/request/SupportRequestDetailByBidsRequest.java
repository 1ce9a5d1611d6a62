// Stand-in for the maker's remote-service class com.drararix.time.support.domain.request.SupportRequestDetailByBidsRequest: called members only, written from the callers.
package com.drararix.time.support.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class SupportRequestDetailByBidsRequest extends AbstractBase {
    private List<String> supportDetailBids;
}
