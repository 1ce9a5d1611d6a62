// Stand-in for the maker's remote-service class com.drararix.time.collector.domain.dto.DateRangeDTO: called members only, written from the callers.
package com.drararix.time.collector.domain.dto;

import java.time.LocalDate;
import lombok.Data;

@Data
public class DateRangeDTO {
    private LocalDate gmtStart;
    private LocalDate gmtEnd;
}
