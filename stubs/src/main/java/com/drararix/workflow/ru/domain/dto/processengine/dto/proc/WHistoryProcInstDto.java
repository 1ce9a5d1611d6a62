// Stand-in for the maker's remote-service class com.drararix.workflow.ru.domain.dto.processengine.dto.proc.WHistoryProcInstDto: called members only, written from the callers.
package com.drararix.workflow.ru.domain.dto.processengine.dto.proc;

import java.util.Date;
import lombok.Data;

@Data
public class WHistoryProcInstDto {
    private String procInstId;
    private Long cid;
    private String formDataBid;
    private String formCategoryId;
    private String procStatus;
    private Date startTime;
    private Date endTime;
    private Date lastUpdateTime;
}
