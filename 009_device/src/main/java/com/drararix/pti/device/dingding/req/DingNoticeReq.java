/*
 * Plain notice request. Its constructor passes the robot, the application name, the cid and the
 * tag to the base request, and DingNoticeUtil.notifyMsg reads them back.
 */
package com.drararix.pti.device.dingding.req;

import com.drararix.pti.device.dingding.cons.IDingRobot;

import lombok.Data;

/**
 * @description: 钉钉通知要求
 **/
@Data
public class DingNoticeReq extends DingNoticeBaseReq {
    public DingNoticeReq(IDingRobot dingRobot, String appName, String cid, String tag) {
        super(dingRobot, appName, cid, tag);
    }
}
