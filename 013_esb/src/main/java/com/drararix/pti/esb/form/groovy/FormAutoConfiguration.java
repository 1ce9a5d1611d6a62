/*
 * Registers the default form sync handler and consumer only when esb.form.enabled is "true", and
 * enables binding of EsbFormConfig. The consumer bean takes the handler bean, the extension
 * service and the config. Either bean is skipped when the application already defines one of its
 * type.
 */
package com.drararix.pti.esb.form.groovy;

import com.drararix.pti.esb.form.consumer.BaseFormSyncConsumer;
import com.drararix.pti.esb.form.consumer.handler.BaseFormSyncHandler;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.groovy.IExtendService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;

@Configuration
@EnableConfigurationProperties(EsbFormConfig.class)
public class FormAutoConfiguration {

    @Bean("DEFAULT_FORM_SYNC_HANDLER")
    @ConditionalOnMissingBean
    @DependsOn({"esbFormRelationService"})
    @ConditionalOnProperty(prefix = "esb.form", name = "enabled", havingValue = "true")
    public BaseFormSyncHandler baseFormSyncHandler(EsbFormRelationService esbFormRelationService) {
        return new BaseFormSyncHandler(esbFormRelationService);
    }

    /**
     * The BaseFormSyncHandler in the context is injected here, so an application-defined handler
     * replaces the default in the consumer too.
     */
    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "esb.form", name = "enabled", havingValue = "true")
    public BaseFormSyncConsumer baseFormSyncConsumer(IExtendService extendService, BaseFormSyncHandler baseFormSyncHandler, EsbFormConfig esbFormConfig) {
        return new BaseFormSyncConsumer(extendService, baseFormSyncHandler, esbFormConfig);
    }

}
