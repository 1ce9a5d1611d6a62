// Stand-in routing for the MDM stand-in (settings mdm.* that name http://localhost:${local.server.port:${server.port}}/stub/mdm/...):
// once the server runs, those settings are bound again, so a program on a random port (tests) calls its own stand-in.
package com.drararix.stubs.mdm;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.context.properties.bind.Bindable;
import org.springframework.boot.context.properties.bind.Binder;
import org.springframework.boot.web.context.WebServerInitializedEvent;
import org.springframework.context.ApplicationListener;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;

@Component
public class MdmStubPortListener implements ApplicationListener<WebServerInitializedEvent> {

    @Override
    public void onApplicationEvent(WebServerInitializedEvent event) {
        Binder binder = Binder.get(event.getApplicationContext().getEnvironment());
        event.getApplicationContext().getBeansWithAnnotation(ConfigurationProperties.class).values().forEach(bean -> {
            ConfigurationProperties annotation = AnnotationUtils.findAnnotation(bean.getClass(), ConfigurationProperties.class);
            if (annotation != null && "mdm".equals(annotation.prefix())) {
                binder.bind("mdm", Bindable.ofInstance(bean));
            }
        });
    }
}
