/*
 * Enables binding of EsbFormConfig and registers the form sync handler and consumer beans. The
 * consumer takes the extension service, the handler and the config, so Spring builds the handler
 * before the consumer.
 */
package com.drararix.pti.dahuaproperty.esb.form.groovy;

import com.drararix.pti.dahuaproperty.esb.form.consumer.BaseFormSyncConsumer;
import com.drararix.pti.dahuaproperty.esb.form.consumer.handler.BaseFormSyncHandler;
import com.drararix.pti.esb.form.dal.service.EsbFormRelationService;
import com.drararix.pti.esb.groovy.IExtendService;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;

@Configuration
@EnableConfigurationProperties(EsbFormConfig.class)
public class FormAutoConfiguration {

    @Bean(value = "DAHUA_FORM_SYNC_HANDLER")
    @ConditionalOnMissingBean
    @DependsOn("esbFormRelationService")
    public BaseFormSyncHandler baseFormSyncHandler(EsbFormRelationService esbFormRelationService) {
        return new BaseFormSyncHandler(esbFormRelationService);
    }

    /**
     * This bean is skipped if a consumer bean already exists. The handler parameter resolves to
     * whichever BaseFormSyncHandler is present, the one above or a replacement.
     */
    @Bean("dahuaBaseFormSyncConsumer")
    @ConditionalOnMissingBean
    public BaseFormSyncConsumer baseFormSyncConsumer(IExtendService extendService, BaseFormSyncHandler baseFormSyncHandler, EsbFormConfig esbFormConfig) {
        return new BaseFormSyncConsumer(extendService, baseFormSyncHandler, esbFormConfig);
    }
}
