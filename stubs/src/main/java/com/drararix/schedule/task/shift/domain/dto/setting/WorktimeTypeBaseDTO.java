// Stand-in for the maker's remote-service class com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeBaseDTO: called members only, written from the callers.
package com.drararix.schedule.task.shift.domain.dto.setting;

import lombok.Data;

@Data
public class WorktimeTypeBaseDTO {
    private Long cid;
    private String bid;
    private String name;
    private Integer isRest;
    private Integer isStandard;
}
