/*
 * Turns each outbound call into one JSON record written at info level to the logger named
 * log_record_topic. The info method fills a LogInfo bean with the fixed project and party names,
 * the current time from DateUtils and the caller's url, result and reason, then serializes it with
 * fastjson.
 */
package com.drararix.pti.wechat.work.utils;

import com.alibaba.fastjson.JSON;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqLogUtils{
    private static final Logger log = LoggerFactory.getLogger("log_record_topic");
    public static void info(String cid, String url, String result, String reason){
        // A call with a null cid is dropped, and nothing is logged for it.
        if (cid == null) {
            return;
        }
        LogInfo logInfo = new LogInfo();
        logInfo.setCid(cid);
        logInfo.setProjectName("pti-wechat-work");
        logInfo.setTransferTime(DateUtils.getNowDate());
        logInfo.setThirdCompnayName("企微");
        logInfo.setThirdInterfaceName(url);
        logInfo.setResult(result);
        logInfo.setReason(reason);
        log.info(JSON.toJSONString(logInfo));
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class LogInfo {
        private String cid;
        private String transferTime;
        private String projectName;
        private String thirdCompnayName;
        private String thirdInterfaceName;
        private String result;
        private String reason;
        /**
         * The info method never sets env, so it stays null in every record it writes.
         */
        private String env;

    }
}
