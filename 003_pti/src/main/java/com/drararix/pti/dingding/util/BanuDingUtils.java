/*
 * Forwards a BANU check-in alert to DingUtils.sendNotify. The tag is passed in the company-name
 * position, so it appears on that line of the robot message.
 */
package com.drararix.pti.dingding.util;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Robot alerts of the BANU check-in flow, tagged with what failed.
 */
@Component
public class BanuDingUtils {

    @Resource
    private DingUtils dingUtils;

    public void sendNotify(String tag, String cid, String code, String msg) {
        dingUtils.sendNotify(cid, tag, code, msg);
    }
}
