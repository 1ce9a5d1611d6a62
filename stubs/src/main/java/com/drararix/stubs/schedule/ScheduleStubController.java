// Admin door of the schedule service stand-in (com.drararix.schedule.task.shift.api.ScheduleStore): a user puts a company's worktime types in, and sees them and the shift settings saved for the company.
package com.drararix.stubs.schedule;

import com.drararix.schedule.task.shift.api.ScheduleStore;
import com.drararix.schedule.task.shift.domain.dto.setting.WorktimeTypeBaseDTO;
import com.drararix.schedule.task.shift.domain.request.setting.ShiftSettingSaveRequest;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /stub/schedule/{cid}/worktime-types adds the company's worktime types ({bid, name, isRest, isStandard}) and
 * answers all it holds; GET shows them. GET /stub/schedule/{cid}/shift-settings shows the shift settings saved.
 */
@RestController
@RequestMapping("/stub/schedule/{cid}")
public class ScheduleStubController {

    @Resource
    private ScheduleStore store;

    @PostMapping("/worktime-types")
    public List<WorktimeTypeBaseDTO> putWorktimeTypes(@PathVariable Long cid, @RequestBody List<WorktimeTypeBaseDTO> types) {
        types.forEach(t -> t.setCid(cid));
        store.worktimeTypes.addAll(types);
        return worktimeTypes(cid);
    }

    @GetMapping("/worktime-types")
    public List<WorktimeTypeBaseDTO> worktimeTypes(@PathVariable Long cid) {
        return store.worktimeTypes.stream().filter(t -> Objects.equals(t.getCid(), cid)).collect(Collectors.toList());
    }

    @GetMapping("/shift-settings")
    public List<ShiftSettingSaveRequest> shiftSettings(@PathVariable Long cid) {
        return store.shiftSettings.stream().filter(s -> Objects.equals(s.getCid(), cid)).collect(Collectors.toList());
    }
}
