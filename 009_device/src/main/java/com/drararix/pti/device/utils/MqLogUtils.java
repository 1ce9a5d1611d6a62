/*
 * Builds a record of one third-party call, serializes it to JSON with fastjson and writes it at
 * info level to the logger named log_record_topic. The short overload fills in company ID 0 and
 * calls the full one. Failures while building or writing the record are logged, not thrown, so
 * logging never interrupts the caller.
 */
package com.drararix.pti.device.utils;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.util.DateUtils;

import java.time.LocalDateTime;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqLogUtils {

    private static final Logger log = LoggerFactory.getLogger("log_record_topic");

    public static String SUCCESS = "SUCCESS";
    public static String FAIL = "FAIL";

    public static void logInfo(String projectName, String url, String result, String reason) {
        // The record's cid becomes "0" when no company is given.
        logInfo(projectName, 0L, url, result, reason);
    }

    public static void logInfo(String projectName, Long compnayId, String url, String result, String reason) {
        try {
            MqLogUtils.LogInfo logInfo = new MqLogUtils.LogInfo();
            // Concatenating with an empty string turns a null ID into the text "null" rather than
            // throwing.
            logInfo.setCid(compnayId + "");
            // This service's own name is fixed here, while the caller's projectName is stored as
            // the third-party name.
            logInfo.setProjectName("pti-device");
            logInfo.setTransferTime(LocalDateTime.now().format(DateUtils.FORMATTER));
            logInfo.setThirdCompnayName(projectName);
            logInfo.setThirdInterfaceName(url);
            logInfo.setResult(result);
            logInfo.setReason(reason);
            log.info(JSON.toJSONString(logInfo));
        } catch (Exception e) {
            log.error("{} 业务日志失败 ： {} {}", projectName, e.getMessage(), e.getStackTrace());
        } finally {
            // This end marker is written after both success and failure.
            log.info("{} 业务日志调用 end", projectName);
        }
    }

    @Data
    @AllArgsConstructor
    @NoArgsConstructor
    @ToString
    public static class LogInfo {
        private String cid; // 公司ID
        private String transferTime; // 请求时间
        private String projectName;  // 项目名称
        private String thirdCompnayName;  // 第三方名称
        private String thirdInterfaceName;  // 接口名称
        private String result; // 结果
        private String reason; // 原因
        /**
         * logInfo never sets env.
         */
        private String env;
    }

}
