// Stand-in routing for the z-trip and CRM stand-ins (settings shanglv.* and woqucrm.* that name
// http://localhost:${local.server.port:${server.port}}/stub/...): once the server runs, those settings are bound
// again, so a program on a random port (tests) calls its own stand-ins.
package com.drararix.stubs.ztrip;

import java.util.Set;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.web.context.WebServerInitializedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

@Component
public class ZtripStubPortListener implements ApplicationListener<WebServerInitializedEvent> {

    private static final Set<String> PREFIXES = Set.of("shanglv", "woqucrm");

    @Override
    public void onApplicationEvent(WebServerInitializedEvent event) {
        Binder binder = Binder.get(event.getApplicationContext().getEnvironment());
        event.getApplicationContext().getBeansWithAnnotation(ConfigurationProperties.class).values().forEach(bean -> {
            ConfigurationProperties annotation = AnnotationUtils.findAnnotation(bean.getClass(), ConfigurationProperties.class);
            if (annotation != null && PREFIXES.contains(annotation.prefix())) {
                binder.bind(annotation.prefix(), Bindable.ofInstance(bean));
            }
        });
    }
}
