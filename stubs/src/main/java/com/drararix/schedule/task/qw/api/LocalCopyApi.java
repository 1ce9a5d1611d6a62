// Stand-in for the maker's remote service behind com.drararix.schedule.task.qw.api.CopyApi: in-memory implementation, written from the callers.
package com.drararix.schedule.task.qw.api;

import com.drararix.commons.web.response.Response;
import com.drararix.schedule.task.qw.domain.CopyRequest;
import com.drararix.schedule.task.shift.api.ScheduleStore;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeBaseDTO;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftSettingSaveRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Copies the template company's worktime types and shift settings; the copies keep their bids.
 */
@Service
public class LocalCopyApi implements CopyApi {

    @Autowired
    private ScheduleStore store;

    @Override
    public Response<Boolean> copy(CopyRequest request) {
        if (request.getFromCid() == null || request.getToCid() == null) {
            return Response.error("fromCid and toCid are required");
        }
        List<WorktimeTypeBaseDTO> types = store.worktimeTypes.stream().filter(t -> Objects.equals(t.getCid(), request.getFromCid())).collect(Collectors.toList());
        for (WorktimeTypeBaseDTO type : types) {
            WorktimeTypeBaseDTO copy = new WorktimeTypeBaseDTO();
            copy.setCid(request.getToCid());
            copy.setBid(type.getBid());
            copy.setName(type.getName());
            copy.setIsRest(type.getIsRest());
            copy.setIsStandard(type.getIsStandard());
            store.worktimeTypes.add(copy);
        }
        List<ShiftSettingSaveRequest> settings = store.shiftSettings.stream().filter(s -> Objects.equals(s.getCid(), request.getFromCid())).collect(Collectors.toList());
        for (ShiftSettingSaveRequest setting : settings) {
            ShiftSettingSaveRequest copy = new ShiftSettingSaveRequest();
            copy.setCid(request.getToCid());
            copy.setOperatorUid(request.getToUid());
            copy.setName(setting.getName());
            copy.setShortCode(setting.getShortCode());
            copy.setIsAutoAttend(setting.getIsAutoAttend());
            copy.setTimeList(setting.getTimeList() == null ? null : new ArrayList<>(setting.getTimeList()));
            copy.setDidList(setting.getDidList() == null ? null : new ArrayList<>(setting.getDidList()));
            store.shiftSettings.add(copy);
        }
        return Response.success(true);
    }
}
