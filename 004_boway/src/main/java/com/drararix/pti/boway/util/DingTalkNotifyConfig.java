/*
 * Binds the dingtalk.notify.* properties into a Spring bean with Lombok accessors, so other
 * components read the robot settings by injection.
 */
package com.drararix.pti.boway.util;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * The DingTalk alert robot: its access token and signing secret (no alert while either is unset),
 * and the environment name put in each alert.
 */
@Data
@Component
@ConfigurationProperties(prefix = "dingtalk.notify")
public class DingTalkNotifyConfig {
    private String token;
    private String secret;
    private String env;
}
