// Stand-in for the maker's remote-service interface com.drararix.schedule.task.shift.api.ScheduleShiftSettingApi: called members only, written from the callers.
package com.drararix.schedule.task.shift.api;

import com.drararix.commons.web.response.Response;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeWholeListDTO;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftSettingSaveRequest;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftWorktimeTypeRequest;

public interface ScheduleShiftSettingApi {

    Response<WorktimeTypeWholeListDTO> listWorktimeType(ShiftWorktimeTypeRequest request);

    Response<Boolean> insertSetting(ShiftSettingSaveRequest request);
}
