/*
 * Start and end times bind from JSON only in the yyyy-MM-dd HH:mm:ss form, with no time zone, and
 * other formats fail to parse. userIdList narrows the import to the listed users.
 */
package com.drararix.pti.dingding.domain.request.sync;

import com.fasterxml.jackson.annotation.JsonFormat;

import java.time.LocalDateTime;
import java.util.List;
import lombok.Data;

/**
 * Approval import of one company over a time window, optionally for some DingTalk users.
 */
@Data
public class WorkflowSyncRequest {
    private Long cid;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime startTime;
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss")
    private LocalDateTime endTime;
    private List<String> userIdList;
}
