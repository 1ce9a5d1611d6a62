/*
 * Wraps one sender's sendNotice call with start and end log lines carrying the current time, first
 * logging the sender serialized to JSON by fastjson; if sendNotice throws, the end line is not
 * written.
 */
package com.drararix.pti.esb.common;

import com.alibaba.fastjson.JSON;
import com.drararix.pti.esb.common.sender.MessageBaseSender;

import java.time.LocalDateTime;

import lombok.extern.slf4j.Slf4j;

@Slf4j
public class NoticeMessageHelper {

    /**
     * 通过传入的发送器发送预警消息通知
     */
    public static void sendNotice(MessageBaseSender sender) {
        log.info("======  START 预警消息通知 nowTime：{}======", LocalDateTime.now());
        log.info("======  Send Request Param：{}  ======", JSON.toJSONString(sender));
        sender.sendNotice();
        log.info("======  END 预警消息通知 nowTime：{}======", LocalDateTime.now());
    }
}
