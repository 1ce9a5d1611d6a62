/*
 * Registers a RestTemplate bean named deviceRestTemplate with default settings, with no custom
 * timeouts or interceptors.
 */
package com.drararix.pti.device.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 调用三方 HTTP 接口所用的 RestTemplate
 */
@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate deviceRestTemplate() {
        return new RestTemplate();
    }
}
