// Stand-in for the maker's remote-service class com.drararix.schedule.task.setting.domain.request.DraftSaveRequest: called members only, written from the callers.
package com.drararix.schedule.task.setting.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.schedule.task.setting.domain.dto.TaskSettingDTO;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class DraftSaveRequest extends AbstractBase {
    private List<TaskSettingDTO> inserts;
}
