// Stand-in for the maker's remote-service class com.drararix.custom.projects.set.qcs.domain.dto.TaskHisDetailDTO: called members only, written from the callers.
package com.drararix.custom.projects.set.qcs.domain.dto;

import java.time.LocalDate;
import lombok.Data;

@Data
public class TaskHisDetailDTO {
    private Long cid;
    private Integer eid;
    private String depCode;
    private String depName;
    private String areaNameCaption;
    private String employeeCode;
    private String empKcxfd;
    private String fullName;
    private LocalDate belongDate;
    private String taskName;
    private String taskInterval;
    private String taskDurationStr;
}
