package com.drararix.pti.esb.groovy.configuration;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * @ClassName GroovyConfiguration
 */
@Configuration
@ComponentScan("com.drararix.pti.esb.groovy")
@EnableConfigurationProperties(value = GroovyConfig.class)
public class GroovyConfiguration {
}
