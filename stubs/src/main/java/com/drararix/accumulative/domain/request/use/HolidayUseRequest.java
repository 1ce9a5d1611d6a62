// Stand-in for the maker's remote-service class com.drararix.accumulative.domain.request.use.HolidayUseRequest: called members only, written from the callers.
package com.drararix.accumulative.domain.request.use;

import com.drararix.commons.core.base.AbstractBase;
import java.time.LocalDateTime;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class HolidayUseRequest extends AbstractBase {
    private Integer eid;
    private String useType;
    private String holidayItemBid;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
}
