/*
 * Holds a company's workflow sync window as LocalDateTime values, plus the user ids to sync.
 */
package com.drararix.pti.dingding.biz.bo;

import java.util.List;
import java.time.LocalDateTime;
import lombok.Data;

@Data
public class WorkflowSyncBO {
    private Long cid;
    private LocalDateTime startTime;
    private LocalDateTime endTime;
    private List<String> userIdList;
}
