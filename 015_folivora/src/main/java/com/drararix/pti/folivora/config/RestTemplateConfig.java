/*
 * Registers a RestTemplate built with the no-argument constructor, so it has no custom timeouts,
 * interceptors or converters.
 */
package com.drararix.pti.folivora.config;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * The RestTemplate that HrSky and the HTTP remotes are handed.
 */
@Configuration
public class RestTemplateConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
