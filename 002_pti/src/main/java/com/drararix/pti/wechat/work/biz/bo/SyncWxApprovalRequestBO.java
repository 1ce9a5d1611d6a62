/*
 * Sync request data: cid, corpId, agentId, templateId, creatorUserId, and a time span kept as the
 * strings starttime and endTime.
 */
package com.drararix.pti.wechat.work.biz.bo;

import lombok.Data;

/**
 * SyncWxApprovalRequestBO
 */
@Data
public class SyncWxApprovalRequestBO {
    private Long cid;
    private String corpId;
    private String agentId;
    private String templateId;
    private String creatorUserId;
    private String starttime;
    private String endTime;
}
