/*
 * Binds moredian.op.callback.* into two callback URL fields, with accessors generated by Lombok.
 * The bean exists only when url-rec-success is set, so urlRecFail can still be null.
 */
package com.drararix.pti.device.config.moredian;

import lombok.Data;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 摩尔回调地址配置
 */
@ConditionalOnProperty(prefix = "moredian.op.callback",value = "url-rec-success")
@ConfigurationProperties(prefix = "moredian.op.callback")
@Configuration
@Data
public class MDOPConfig {
    private String urlRecSuccess;
    private String urlRecFail;
}
