// Stand-in for the maker's remote-service class com.drararix.workflow.ru.domain.dto.process.FindProcFlowByHiTaskDTO: called members only, written from the callers.
package com.drararix.workflow.ru.domain.dto.process;

import java.util.Date;
import lombok.Data;

@Data
public class FindProcFlowByHiTaskDTO {
    private String taskId;
    private String procInstId;
    private String assignee;
    private Date startTime;
    private Date endTime;
}
