// Stand-in for the maker's remote-service class com.drararix.time.support.domain.dto.SupportTimeDTO: called members only, written from the callers.
package com.drararix.time.support.domain.dto;

import java.time.LocalDateTime;
import lombok.Data;

@Data
public class SupportTimeDTO {
    private LocalDateTime supportStartTime;
    private LocalDateTime supportEndTime;
}
