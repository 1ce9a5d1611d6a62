// Stand-in for the maker's remote-service class com.drararix.time.device.domain.request.MachineCmdQueryRequest: called members only, written from the callers.
package com.drararix.time.device.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MachineCmdQueryRequest extends AbstractQuery {
    private Long queryCid;
    private String amType;
    private String cmdStatus;
}
