// Stand-in for the maker's remote-service class com.drararix.workflow.ru.domain.dto.process.history.ActHiProcInstDTO: called members only, written from the callers.
package com.drararix.workflow.ru.domain.dto.process.history;

import java.util.Date;
import lombok.Data;

@Data
public class ActHiProcInstDTO {
    private String procInstId;
    private String formDataBid;
    private String formCategoryId;
    private String procStatus;
    private Date startTime;
    private Date endTime;
}
