/*
 * Binds the dahua.icc.mq broker URL, username, password and queue name. The bean exists only when
 * dahua.icc.mq.broker-url is set.
 */
package com.drararix.pti.device.config.dahua;

import lombok.Data;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 大华 ICC 消息（ActiveMQ）配置
 */
@ConditionalOnProperty(prefix = "dahua.icc.mq", value = "broker-url")
@ConfigurationProperties(prefix = "dahua.icc.mq")
@Configuration
@Data
public class DahuaPropertiesMqConfig {
    private String brokerUrl;
    private String username;
    private String password;
    private String queueName;
}
