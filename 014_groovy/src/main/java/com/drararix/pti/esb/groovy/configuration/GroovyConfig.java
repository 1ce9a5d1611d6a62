package com.drararix.pti.esb.groovy.configuration;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;

/**
 * @ClassName GroovyConfig
 * @Description groovy
 */
@Data
@RefreshScope
@ConfigurationProperties(prefix = "esb-groovy")
public class GroovyConfig {
    /**
     * groovy代码类cache并且能被gc的最大个数 default:1024
     */
    private long cacheMaximumSize = 1024;
    /**
     * groovy代码类cache的最大存活时间 default:1
     */
    private long cacheExpireAfterWrite = 1;
}
