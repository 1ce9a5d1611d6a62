/*
 * Writes audit records of outbound DingTalk calls to a logger named log_record_topic. Each record
 * is a single JSON line tagged with the cid, the logging time, the project and the interface that
 * was called.
 */
package com.drararix.pti.dingding.util;

import com.alibaba.fastjson.JSON;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MqLogUtils {
    /**
     * The logger is looked up by name rather than by class, so the logging configuration can route
     * these lines apart from the ordinary logs.
     */
    private static final Logger log = LoggerFactory.getLogger("log_record_topic");

    /**
     * Writes one outbound DingTalk call as a JSON line to the "log_record_topic" logger; a record
     * without a cid is dropped.
     */
    public static void info(String cid, String url, String result, String reason) {
        if (cid == null) {
            return;
        }
        // LinkedHashMap keeps insertion order, so the JSON fields always come out in the order
        // they are put here.
        Map<String, String> logInfo = new LinkedHashMap<>();
        logInfo.put("cid", cid);
        // The time is taken when info runs and is formatted in the JVM's default zone.
        logInfo.put("transferTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        logInfo.put("projectName", "pti-wanquan");
        logInfo.put("thirdCompnayName", "钉钉");
        logInfo.put("thirdInterfaceName", url);
        logInfo.put("result", result);
        logInfo.put("reason", reason);
        log.info(JSON.toJSONString(logInfo));
    }
}
