/*
 * Three on/off switches for request and job-handler logging under esb-core.log, all on by default;
 * Lombok @Data generates the accessors used for binding and reading.
 */
package com.drararix.pti.esb.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;

@Data
@RefreshScope
@ConfigurationProperties(prefix = "esb-core.log")
public class EsbLogProperties {

    /**
     * 开启微服务间通信请求日志
     */
    private boolean enableMicroServiceLog = true;

    /**
     * 开启esb-core与第三方通信请求日志
     */
    private boolean enableThirdRequestLog = true;

    /**
     * 开启定时任务处理器日志
     */
    private boolean enableJobHandlerLog = true;
}
