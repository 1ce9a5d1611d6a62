/*
 * Writes one JSON record per third-party API call, marking success or failure with a reason and
 * trace id. The company id comes from a Spring property stored in a static field, which the static
 * shortcuts read.
 */
package com.drararix.pti.ztrip.util;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.lang.Argument;

import java.text.MessageFormat;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MqLogUtils {
    /**
     * The logger is named log_record_topic rather than after the class, so these records go
     * wherever that name is configured.
     */
    private static final Logger log = LoggerFactory.getLogger("log_record_topic");
    public static Long cid;

    /**
     * Setter injection fills the static field when the bean is created, defaulting to 0; before
     * that, cid is null and prints as "null".
     */
    @Value("${shanglv.cidConfig:0}")
    public void setCid(Long cid) {
        MqLogUtils.cid = cid;
    }

    public static void success(String url) {
        info(cid, url, "SUCCESS", "");
    }

    public static void fail(String url, String reason) {
        info(cid, url, "FAIL", reason);
    }

    public static void info(Long cid,String url , String result , String reason) {
        try {
            LogInfo logInfo = new LogInfo();
            logInfo.setCid(cid+"");
            logInfo.setProjectName("pti-ztrip");
            logInfo.setTransferTime(DateUtils.getNowDate());
            logInfo.setThirdCompnayName("在途商旅");
            logInfo.setThirdInterfaceName(url);
            logInfo.setResult(result);

            // Successes get an empty reason. A failure gets, for example,
            // "errorReason:timeout,traceId:abc"; a blank reason shows as empty and a missing trace
            // id as "null".
            logInfo.setReason("SUCCESS".equals(result) ? "" : MessageFormat.format("errorReason:{0},traceId:{1}", Argument.isBlank(reason) ? "" : reason,MDC.get("traceId")));
            log.info(JSON.toJSONString(logInfo));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    public static class LogInfo {
        private String cid;
        private String transferTime;
        private String projectName;
        private String thirdCompnayName;
        private String thirdInterfaceName;
        private String result;
        private String reason;
        private String env;


    }
}
