/*
 * Sends an alert text to a DingTalk robot webhook. sendNotify puts the cid, company name, error
 * code and message on labelled lines and always logs them. It posts them as a text message only
 * when a webhook URL is configured.
 */
package com.drararix.pti.dingding.util;

import java.util.Collections;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;
import org.springframework.web.client.RestTemplate;

/**
 * Alerts to the DingTalk robot webhook (setting dingtalk.robot.webhook-url); nothing is sent when
 * it is blank.
 */
@Component
public class DingUtils {
    private static final Logger log = LoggerFactory.getLogger(DingUtils.class);

    /**
     * The trailing colon makes the default an empty string, so leaving the property unset turns
     * sending off.
     */
    @Value("${dingtalk.robot.webhook-url:}")
    private String webhookUrl;

    private final RestTemplate restTemplate = new RestTemplate();

    public void sendNotify(String cid, String cname, String code, String msg) {
        String content = "公司cid:" + cid + "\n公司名称:" + cname + "\n错误码:" + code + "\n错误信息:" + msg;
        log.info("ding notify: {}", content);
        if (webhookUrl == null || webhookUrl.isEmpty()) {
            return;
        }
        Map<String, Object> body = Map.of("msgtype", "text", "text", Collections.singletonMap("content", content));
        try {
            // A failed post is caught and logged, so callers never see an exception from the
            // webhook.
            restTemplate.postForObject(webhookUrl, body, String.class);
        } catch (Exception e) {
            log.info("发送钉钉消息失败:{}", content, e);
        }
    }
}
