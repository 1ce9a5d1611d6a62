// Stand-in for the maker's remote-service class com.drararix.schedule.task.dto.chooser.TaskChooserDepDTO: called members only, written from the callers.
package com.drararix.schedule.task.dto.chooser;

import lombok.Data;

@Data
public class TaskChooserDepDTO {
    private Integer did;
    private Integer isInclude;
}
