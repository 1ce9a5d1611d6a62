// Stand-in for the maker's remote-service class com.drararix.time.device.domain.request.MachineEmpBioRequest: called members only, written from the callers.
package com.drararix.time.device.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;
import java.time.LocalDateTime;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class MachineEmpBioRequest extends AbstractQuery {
    private String amType;
    private LocalDateTime gmtUpdateStart;
}
