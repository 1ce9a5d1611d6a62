// Stand-in for the maker's schedule service data: the in-memory store the Local* beans of com.drararix.schedule share.
package com.drararix.schedule.task.shift.api;

import com.drararix.schedule.task.setting.domain.dto.TaskSettingDTO;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeBaseDTO;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftSettingSaveRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.stereotype.Component;

/**
 * Worktime types (put in through /stub/schedule), saved shift settings and draft task settings
 * per company.
 */
@Component
public class ScheduleStore {

    public final List<WorktimeTypeBaseDTO> worktimeTypes = new CopyOnWriteArrayList<>();
    public final List<ShiftSettingSaveRequest> shiftSettings = new CopyOnWriteArrayList<>();
    public final Map<Long, List<TaskSettingDTO>> drafts = new ConcurrentHashMap<>();
}
