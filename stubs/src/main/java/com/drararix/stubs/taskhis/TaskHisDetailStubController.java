// Admin door of the history-shift service stand-in (com.drararix.custom.projects.set.qcs.api.LocalTaskHisDetailApi): a user puts a company's history-shift rows in, and sees them.
package com.drararix.stubs.taskhis;

import com.drararix.custom.projects.set.qcs.api.LocalTaskHisDetailApi;
import com.drararix.custom.projects.set.qcs.domain.dto.TaskHisDetailDTO;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /stub/task-his/{cid} adds history-shift rows ({eid, belongDate, depCode, depName, areaNameCaption, employeeCode,
 * empKcxfd, fullName, taskName, taskInterval, taskDurationStr}) and answers the company's rows; GET shows them.
 */
@RestController
@RequestMapping("/stub/task-his/{cid}")
public class TaskHisDetailStubController {

    @Resource
    private LocalTaskHisDetailApi taskHisDetailApi;

    @PostMapping
    public List<TaskHisDetailDTO> put(@PathVariable Long cid, @RequestBody List<TaskHisDetailDTO> rows) {
        rows.forEach(row -> row.setCid(cid));
        taskHisDetailApi.add(rows);
        return show(cid);
    }

    @GetMapping
    public List<TaskHisDetailDTO> show(@PathVariable Long cid) {
        return taskHisDetailApi.rows(cid);
    }
}
