/*
 * Base for DingTalk robot notices. The constructor copies token and secret from an IDingRobot, so
 * subclasses only add their message fields.
 */
package com.drararix.pti.device.dingding.req;

import com.drararix.pti.device.dingding.cons.IDingRobot;
import lombok.Data;

/**
 * 钉钉通知基础请求：机器人凭证与来源
 */
@Data
public abstract class DingNoticeBaseReq {
    private String token;
    private String secret;
    private String appName;
    private String cid;
    private String tag;

    public DingNoticeBaseReq(IDingRobot dingRobot, String appName, String cid, String tag) {
        // dingRobot must not be null, because its getters are called directly.
        this.token = dingRobot.getToken();
        this.secret = dingRobot.getSecret();
        this.appName = appName;
        this.cid = cid;
        this.tag = tag;
    }
}
