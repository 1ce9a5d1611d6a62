// Stand-in for the maker's remote-service class com.drararix.workflow.ru.domain.dto.process.history.TaskInfoDTO: called members only, written from the callers.
package com.drararix.workflow.ru.domain.dto.process.history;

import java.util.Date;
import lombok.Data;

@Data
public class TaskInfoDTO {
    private String id;
    private String procInstId;
    private String assignee;
    private Date startTime;
    private Date endTime;
}
