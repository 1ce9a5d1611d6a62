// Stand-in for the maker's remote-service class com.drararix.schedule.task.shift.domain.dto.setting.ShiftSettingTimeDTO: called members only, written from the callers.
package com.drararix.schedule.task.shift.domain.dto.setting;

import lombok.Data;

@Data
public class ShiftSettingTimeDTO {
    private Integer startDayIndex;
    private Integer endDayIndex;
    private String startTimeStr;
    private String endTimeStr;
    private String worktimeType;
    private String fkScheduleShiftWorktimeTypeBid;
    private Boolean isRest;
}
