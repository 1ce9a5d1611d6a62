// Stand-in for the maker's remote-service class com.drararix.schedule.task.setting.domain.dto.TaskSettingDTO: called members only, written from the callers.
package com.drararix.schedule.task.setting.domain.dto;

import java.time.LocalDateTime;
import lombok.Data;

@Data
public class TaskSettingDTO {
    private String destType;
    private Integer destId;
    private LocalDateTime gmtStart;
    private LocalDateTime gmtEnd;
    private String sourceType;
}
