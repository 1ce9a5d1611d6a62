/*
 * Warning notice that adds messgae, code and ip to the credential and source fields set by
 * DingNoticeBaseReq.
 */
package com.drararix.pti.device.dingding.req;

import com.drararix.pti.device.dingding.cons.IDingRobot;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 钉钉告警通知
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DingNoticeWarningReq extends DingNoticeBaseReq {
    private String messgae;
    private String code;
    private String ip;

    public DingNoticeWarningReq(IDingRobot dingRobot, String appName, String cid, String tag) {
        super(dingRobot, appName, cid, tag);
    }
}
