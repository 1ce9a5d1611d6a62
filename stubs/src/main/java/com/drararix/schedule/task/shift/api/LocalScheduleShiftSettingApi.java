// Stand-in for the maker's remote service behind com.drararix.schedule.task.shift.api.ScheduleShiftSettingApi: in-memory implementation, written from the callers.
package com.drararix.schedule.task.shift.api;

import com.drararix.commons.web.response.Response;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeWholeListDTO;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftSettingSaveRequest;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftWorktimeTypeRequest;

import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LocalScheduleShiftSettingApi implements ScheduleShiftSettingApi {

    @Autowired
    private ScheduleStore store;

    @Override
    public Response<WorktimeTypeWholeListDTO> listWorktimeType(ShiftWorktimeTypeRequest request) {
        WorktimeTypeWholeListDTO dto = new WorktimeTypeWholeListDTO();
        dto.setWorktimeTypeList(store.worktimeTypes.stream().filter(t -> Objects.equals(t.getCid(), request.getCid())).collect(Collectors.toList()));
        return Response.success(dto);
    }

    @Override
    public Response<Boolean> insertSetting(ShiftSettingSaveRequest request) {
        if (request.getCid() == null || request.getName() == null || request.getName().isEmpty()) {
            return Response.error("cid and name are required");
        }
        store.shiftSettings.add(request);
        return Response.success(true);
    }
}
