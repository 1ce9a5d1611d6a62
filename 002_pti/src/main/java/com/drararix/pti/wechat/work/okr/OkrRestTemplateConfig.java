/*
 * Registers a bean named restTemplate, built with RestTemplate's no-argument constructor and its
 * default settings.
 */
package com.drararix.pti.wechat.work.okr;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * 调用 OKR 接口所用的 RestTemplate
 */
@Configuration
public class OkrRestTemplateConfig {

    @Bean
    public RestTemplate restTemplate() {
        return new RestTemplate();
    }
}
