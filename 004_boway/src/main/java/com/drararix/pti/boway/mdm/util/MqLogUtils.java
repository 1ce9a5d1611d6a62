/*
 * Writes one JSON record to the logger named "log_record_topic" for each remote interface call,
 * marking it as success or failure. Spring injects cid into a static field through the setter, and
 * success and fail read that field. If they run before the bean is set up, the record's cid is the
 * text "null".
 */
package com.drararix.pti.boway.mdm.util;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.lang.Argument;

import java.text.MessageFormat;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class MqLogUtils {
    private static final Logger log = LoggerFactory.getLogger("log_record_topic");
    public static Long cid;

    /**
     * Defaults to 0 when the property is missing. An instance setter on a component lets Spring
     * fill a static field.
     */
    @Value("${boway.bowayCid:0}")
    public void setCid(Long cid) {
        MqLogUtils.cid = cid;
    }

    public static void success(String url) {
        info(cid, url, "SUCCESS", "");
    }

    public static void fail(String url, String reason) {
        info(cid, url, "FAIL", reason);
    }

    public static void info(Long cid, String url, String result, String reason) {
        try {
            LogInfo logInfo = new LogInfo();
            logInfo.setCid(cid+"");
            logInfo.setProjectName("pti-boway");
            logInfo.setTransferTime(DateUtils.getNowDate());
            logInfo.setThirdCompnayName("示例公司");
            logInfo.setThirdInterfaceName(url);
            logInfo.setResult(result);
            // Success records get an empty reason. Otherwise the reason reads, for example,
            // "errorReason:timeout,traceId:abc", and it shows "null" when MDC holds no traceId.
            logInfo.setReason("SUCCESS".equals(result) ? "" : MessageFormat.format("errorReason:{0},traceId:{1}", Argument.isBlank(reason) ? "" : reason, MDC.get("traceId")));
            log.info(JSON.toJSONString(logInfo));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @NoArgsConstructor
    @AllArgsConstructor
    @Data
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
