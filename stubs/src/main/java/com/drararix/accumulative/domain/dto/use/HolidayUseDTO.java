// Stand-in for the maker's remote-service class com.drararix.accumulative.domain.dto.use.HolidayUseDTO: called members only, written from the callers.
package com.drararix.accumulative.domain.dto.use;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class HolidayUseDTO {
    private String holidayItemBid;
    private BigDecimal holidayAmountHour;
    private BigDecimal holidayAmountDay;
}
