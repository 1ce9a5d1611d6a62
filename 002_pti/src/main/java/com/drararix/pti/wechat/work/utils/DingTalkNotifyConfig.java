/*
 * Binds the dingtalk.notify settings onto a Spring bean holding the robot token, signing secret
 * and environment label used in alerts.
 */
package com.drararix.pti.wechat.work.utils;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 钉钉告警机器人：token、加签 secret（任一未配置则不发送）与告警里的环境标识
 */
@Data
@Component
@ConfigurationProperties(prefix = "dingtalk.notify")
public class DingTalkNotifyConfig {
    private String token;
    private String secret;
    private String env;
}
