// Stand-in for the maker's remote-service class com.drararix.schedule.task.shift.domain.request.setting.ShiftSettingSaveRequest: called members only, written from the callers.
package com.drararix.schedule.task.shift.domain.request.setting;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.schedule.task.dto.chooser.TaskChooserDepDTO;
import com.drararix.schedule.task.shift.domain.dto.setting.ShiftSettingTimeDTO;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class ShiftSettingSaveRequest extends AbstractBase {
    private String name;
    private String shortCode;
    private Integer isAutoAttend;
    private List<ShiftSettingTimeDTO> timeList;
    private List<TaskChooserDepDTO> didList;
}
