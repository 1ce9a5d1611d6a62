// Admin door of the workflow service stand-in (com.drararix.workflow.ru.api.WorkflowStore): a user puts process instances and their tasks in, and sees them.
package com.drararix.stubs.workflow;

import com.drararix.workflow.ru.api.WorkflowStore;
import com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO;
import com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto;
import java.util.List;
import javax.annotation.Resource;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * POST /stub/workflow/instances takes process instances ({procInstId, cid, formDataBid, formCategoryId, procStatus, startTime,
 * endTime, lastUpdateTime}), POST /stub/workflow/tasks their tasks ({id, procInstId, assignee, startTime, endTime}; no endTime:
 * still waiting); both answer what the store holds, as GET on the same paths does.
 */
@RestController
@RequestMapping("/stub/workflow")
public class WorkflowStubController {

    @Resource
    private WorkflowStore workflowStore;

    @PostMapping("/instances")
    public List<WHistoryProcInstDto> putInstances(@RequestBody List<WHistoryProcInstDto> instances) {
        workflowStore.instances.addAll(instances);
        return workflowStore.instances;
    }

    @GetMapping("/instances")
    public List<WHistoryProcInstDto> instances() {
        return workflowStore.instances;
    }

    @PostMapping("/tasks")
    public List<TaskInfoDTO> putTasks(@RequestBody List<TaskInfoDTO> tasks) {
        workflowStore.tasks.addAll(tasks);
        return workflowStore.tasks;
    }

    @GetMapping("/tasks")
    public List<TaskInfoDTO> tasks() {
        return workflowStore.tasks;
    }
}
