package com.drararix.pti.esb.todo.config;

import com.drararix.pti.esb.todo.consumer.BaseTodoMsgConsumer;
import com.drararix.pti.esb.todo.consumer.handler.BaseTodoMsgSimpleHandler;
import com.drararix.pti.esb.todo.context.TodoContext;
import com.drararix.pti.esb.todo.context.TodoContextRegister;
import com.drararix.shared.groovy.api.GroovyConfigApi;
import com.drararix.shared.user.api.KVConfigApi;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.DependsOn;

@Configuration
@EnableConfigurationProperties({TodoConfig.class})
public class TodoAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "esb.todo", name = "enabled", havingValue = "true")
    public TodoContext todoContext() {
        return new TodoContext();
    }

    @Bean
    @DependsOn("todoContext")
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "esb.todo", name = "enabled", havingValue = "true")
    public TodoContextRegister todoContextRegister(TodoContext todoContext,
                                                   ApplicationContext applicationContext,
                                                   TodoConfig todoConfig,
                                                   GroovyConfigApi groovyConfigApi,
                                                   KVConfigApi kvConfigApi) {
        return new TodoContextRegister(todoContext, applicationContext, todoConfig, groovyConfigApi, kvConfigApi);
    }

    // The bean is named with the shared constant so that other code can find the default handler
    // by that name.
    @Bean(TodoCons.DEFAULT_TODO_HANDLER)
    @DependsOn("todoContext")
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "esb.todo", name = "enabled", havingValue = "true")
    public BaseTodoMsgSimpleHandler simpleTodoDealTemplate(TodoContext todoContext) {
        return new BaseTodoMsgSimpleHandler(todoContext);
    }

    @Bean
    @ConditionalOnMissingBean
    @ConditionalOnProperty(prefix = "esb.todo", name = "enabled", havingValue = "true")
    public BaseTodoMsgConsumer baseTodoMsgConsumer(TodoContext todoContext,
                                                   BaseTodoMsgSimpleHandler baseTodoMsgSimpleHandler) {
        return new BaseTodoMsgConsumer(todoContext, baseTodoMsgSimpleHandler);
    }

}
