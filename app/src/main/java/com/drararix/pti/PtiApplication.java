/*
 * Starts one Spring Boot context for all parts under com.drararix and keeps their clashing bean
 * names from failing startup. SharedSimpleNameGenerator gives a second class claiming an existing
 * name its full class name plus the old name as a qualifier, for scanned components and for
 * mappers alike; SharedNameResourceProcessor, swapped in for the standard @Resource processor by a
 * registry post-processor, then resolves a @Resource whose name points at a bean of the wrong type
 * by type instead. Mappers are interfaces under com.drararix.pti that extend BaseDao or carry
 * @Mapper; Feign clients are scanned only in the listed packages, and caching backs token caches
 * such as the one the ztrip tests seed.
 */
package com.drararix.pti;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.ws.server.WebSocketServer;
import org.apache.ibatis.annotations.Mapper;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.AbstractBeanDefinition;
import org.springframework.beans.factory.support.AutowireCandidateQualifier;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.boot.ApplicationRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.cloud.openfeign.EnableFeignClients;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.AnnotationBeanNameGenerator;
import org.springframework.context.annotation.AnnotationConfigUtils;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.CommonAnnotationBeanPostProcessor;
import org.springframework.web.socket.server.standard.ServerEndpointExporter;

import java.util.LinkedHashSet;
import tk.mybatis.spring.annotation.MapperScan;

/**
 * The program: every part's classes under com.drararix (and the stand-ins in stubs/) in one Spring Boot context.
 */
@SpringBootApplication(scanBasePackages = "com.drararix", nameGenerator = PtiApplication.SharedSimpleNameGenerator.class)
@MapperScan(basePackages = "com.drararix.pti", markerInterface = BaseDao.class, annotationClass = Mapper.class,
        nameGenerator = PtiApplication.SharedSimpleNameGenerator.class)
@EnableFeignClients(basePackages = {"com.drararix.pti.oapi", "com.drararix.pti.pickup.api", "com.drararix.pti.taikang.api",
        "com.drararix.pti.dahua.api", "com.drararix.pti.folivora.api", "com.drararix.pti.heytea.api",
        "com.drararix.pti.device.callback", "com.drararix.pti.form.api"})
@EnableCaching
public class PtiApplication {

    public static void main(String[] args) {
        SpringApplication.run(PtiApplication.class, args);
    }

    // ConditionalOnMissingBean lets another exporter definition win; the exporter registers
    // @ServerEndpoint classes with the embedded container's websocket support.
    @Bean
    @ConditionalOnMissingBean
    public ServerEndpointExporter serverEndpointExporter() {
        return new ServerEndpointExporter();
    }

    /**
     * The WeChat Work check-in websocket endpoint takes its beans from the application context that the start hands it.
     */
    @Bean
    public ApplicationRunner webSocketServerContext(ApplicationContext context) {
        // An ApplicationRunner runs only after the context has refreshed, so the static setter
        // receives a fully built context.
        return args -> WebSocketServer.setApplicationContext(context);
    }

    /**
     * A {@code @Resource} field named after a bean of another part (same simple class name, another type) gets the bean
     * of its own type instead of failing.
     */
    @Bean
    public static BeanDefinitionRegistryPostProcessor resourceByTypeWhereNameIsShared() {
        // Declared static so Spring can create this registry post-processor before the
        // PtiApplication bean itself exists.
        return new BeanDefinitionRegistryPostProcessor() {
            @Override
            public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry) {
                // The infrastructure role marks the definition as internal, like the processor it
                // replaces.
                RootBeanDefinition definition = new RootBeanDefinition(SharedNameResourceProcessor.class);
                definition.setRole(BeanDefinition.ROLE_INFRASTRUCTURE);
                // Replacing the definition under the standard name, before any post-processor is
                // instantiated, keeps a second @Resource processor from running;
                // removeBeanDefinition throws if no such definition was registered.
                registry.removeBeanDefinition(AnnotationConfigUtils.COMMON_ANNOTATION_PROCESSOR_BEAN_NAME);
                registry.registerBeanDefinition(AnnotationConfigUtils.COMMON_ANNOTATION_PROCESSOR_BEAN_NAME, definition);
            }

            // Nothing to change once definitions are loaded.
            @Override
            public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
            }
        };
    }

    public static class SharedNameResourceProcessor extends CommonAnnotationBeanPostProcessor {
        @Override
        protected Object autowireResource(BeanFactory factory, LookupElement element, String requestingBeanName) {
            // Only a name that exists but is bound to a bean not assignable to the field or setter
            // type takes the by-type path, e.g. @Resource Foo tokenService where tokenService is
            // another part's Bar.
            if (factory instanceof AutowireCapableBeanFactory && factory.containsBean(element.getName())
                    && !factory.isTypeMatch(element.getName(), element.getLookupType())) {
                // resolveDependency picks the one bean of the lookup type, using qualifiers,
                // primary beans and the dependency name on ties, and throws when none or several
                // remain.
                return ((AutowireCapableBeanFactory) factory).resolveDependency(element.getDependencyDescriptor(),
                        requestingBeanName, new LinkedHashSet<>(), null);
            }
            // Every other case keeps the default @Resource behaviour.
            return super.autowireResource(factory, element, requestingBeanName);
        }
    }

    /**
     * Parts share simple class names and some explicit bean names: a bean keeps its name unless a bean of another class
     * holds it, then takes its full class name and the name as a qualifier, so {@code @Qualifier("name")} still finds
     * the bean of the injected type.
     */
    public static class SharedSimpleNameGenerator extends AnnotationBeanNameGenerator {
        @Override
        public String generateBeanName(BeanDefinition definition, BeanDefinitionRegistry registry) {
            // The explicit name from the annotation, or else the decapitalized simple class name.
            String name = super.generateBeanName(definition, registry);
            // Same class under the same name keeps the name, so scanning a class twice does not
            // rename it; whichever class registers a name first keeps it.
            if (registry.containsBeanDefinition(name)
                    && !definition.getBeanClassName().equals(registry.getBeanDefinition(name).getBeanClassName())) {
                // The qualifier lets @Qualifier with the old name select this bean among
                // candidates of the same type.
                if (definition instanceof AbstractBeanDefinition) {
                    ((AbstractBeanDefinition) definition).addQualifier(new AutowireCandidateQualifier(Qualifier.class, name));
                }
                // E.g. a second TokenService, in package a.b, scanned after another TokenService
                // is named a.b.TokenService.
                return definition.getBeanClassName();
            }
            return name;
        }
    }
}
