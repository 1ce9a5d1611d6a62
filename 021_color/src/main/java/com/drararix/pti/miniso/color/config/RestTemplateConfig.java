/*
 * Registers one RestTemplate bean built with defaults; with no scope set it is a singleton, so
 * every injection point receives the same instance.
 */
package com.drararix.pti.miniso.color.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * The RestTemplate that HttpUtil posts to Haiding with.
 */
@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
