// Stand-in for the maker's remote-service class com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeWholeListDTO: called members only, written from the callers.
package com.drararix.schedule.task.shift.domain.dto.setting;

import java.util.List;
import lombok.Data;

@Data
public class WorktimeTypeWholeListDTO {
    private List<WorktimeTypeBaseDTO> worktimeTypeList;
}
