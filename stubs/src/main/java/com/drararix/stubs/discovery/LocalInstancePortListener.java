// Stand-in routing for the Feign services whose stand-ins run in this program (spring.cloud.discovery.client.simple.instances): an instance set at localhost:0 (tests on a random port) gets the port the server took.
package com.drararix.stubs.discovery;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.boot.web.context.WebServerInitializedEvent;
import org.springframework.cloud.client.discovery.simple.SimpleDiscoveryProperties;
import org.springframework.context.ApplicationListener;
import org.springframework.stereotype.Component;

@Component
public class LocalInstancePortListener implements ApplicationListener<WebServerInitializedEvent> {

    private final ObjectProvider<SimpleDiscoveryProperties> properties;

    public LocalInstancePortListener(ObjectProvider<SimpleDiscoveryProperties> properties) {
        this.properties = properties;
    }

    @Override
    public void onApplicationEvent(WebServerInitializedEvent event) {
        int port = event.getWebServer().getPort();
        properties.ifAvailable(p -> p.getInstances().values().forEach(list -> list.stream()
                .filter(i -> i.getPort() == 0 && "localhost".equals(i.getHost())).forEach(i -> i.setPort(port))));
    }
}
