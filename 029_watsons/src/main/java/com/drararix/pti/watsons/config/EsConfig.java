package com.drararix.pti.watsons.config;

import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.zxp.esclientrhl.config.ElasticsearchProperties;

/**
 * Registers the esclientrhl settings bean ("elasticsearch.*") that the ES facades inject; the
 * RestHighLevelClient comes from Spring Boot's Elasticsearch auto-configuration.
 */
@Configuration
@Import(ElasticsearchProperties.class)
public class EsConfig {
}
