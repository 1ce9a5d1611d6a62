/*
 * Spring binds the properties under the ztrip.ding-talk-notify prefix onto token, secret and env
 * of this component, so any bean can inject the settings.
 */
package com.drararix.pti.ztrip.util;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * DingTalk robot alert settings (token, secret, env); alerts are off while token or secret is unset.
 */
@Data
@Component
@ConfigurationProperties(prefix = "ztrip.ding-talk-notify")
public class DingTalkNotifyConfig {
    private String token;
    private String secret;
    private String env;
}
