// Stand-in for the maker's remote-service class com.drararix.time.collector.domain.dto.PunchClockPointDTO: called members only, written from the callers.
package com.drararix.time.collector.domain.dto;

import java.time.LocalDateTime;
import lombok.Data;

@Data
public class PunchClockPointDTO {
    private Integer eid;
    private LocalDateTime clockTime;
}
