// Stand-in for the maker's remote-service class com.drararix.time.collector.domain.dto.PunchClockPointQueryDTO: called members only, written from the callers.
package com.drararix.time.collector.domain.dto;

import java.util.List;
import lombok.Data;

@Data
public class PunchClockPointQueryDTO {
    private Long cid;
    private List<Integer> eids;
    private DateRangeDTO date;
}
