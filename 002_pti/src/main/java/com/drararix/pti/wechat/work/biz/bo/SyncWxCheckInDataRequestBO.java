/*
 * Sync request data: cid, agentId, start and end times as strings, beforeMinutes, checkInType, and
 * allCompany, which defaults to false.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

/**
 * SyncWxCheckInDataRequestBO
 */
@Data
public class SyncWxCheckInDataRequestBO {
    private Long cid;
    private String agentId;
    private String startTime;
    private String endTime;
    private Integer beforeMinutes;
    private Integer checkInType;
    private boolean allCompany;
}
