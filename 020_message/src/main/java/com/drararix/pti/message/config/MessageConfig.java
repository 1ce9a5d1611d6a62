/*
 * Binds the esb.message.* toggles, both on by default; refresh scope lets them change at runtime,
 * and each sender reads its flag on every send.
 */
package com.drararix.pti.message.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.context.annotation.Configuration;

@Data
@RefreshScope
@Configuration
@ConfigurationProperties(prefix = "esb.message")
public class MessageConfig {

    private boolean emailEnabled = true;
    private boolean wechatEnabled = true;

}
