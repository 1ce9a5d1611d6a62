// Stand-in for the Hik ISC and Dahua ICC message servers: an embedded ActiveMQ broker (served activemq-broker) on each local broker URL the settings name.
package com.drararix.stubs.jms;

import org.apache.activemq.broker.BrokerService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.ConfigurableEnvironment;
import org.springframework.core.env.Environment;
import org.springframework.core.env.MapPropertySource;
import org.springframework.stereotype.Component;

import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts one broker per distinct tcp://localhost URL among hik.isc.mq.broker-url and
 * dahua.icc.mq.broker-url before any bean is made. Port 0 takes a free port, which is written back
 * to those settings. Remote URLs start nothing.
 */
@Component
public class EmbeddedJmsBroker implements BeanFactoryPostProcessor, EnvironmentAware, DisposableBean {

    private static final String[] URL_KEYS = {"hik.isc.mq.broker-url", "dahua.icc.mq.broker-url"};

    private ConfigurableEnvironment environment;
    private final List<BrokerService> brokers = new ArrayList<>();

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = (ConfigurableEnvironment) environment;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        Map<String, String> started = new HashMap<>();
        Map<String, Object> resolved = new LinkedHashMap<>();
        for (String key : URL_KEYS) {
            String url = environment.getProperty(key);
            if (url == null || !isLocal(url)) {
                continue;
            }
            resolved.put(key, started.computeIfAbsent(url, this::start));
        }
        if (!resolved.isEmpty()) {
            environment.getPropertySources().addFirst(new MapPropertySource("embeddedJmsBroker", resolved));
        }
    }

    private String start(String url) {
        try {
            BrokerService broker = new BrokerService();
            broker.setBrokerName("stub-jms-" + brokers.size());
            // ActiveMQ's BrokerService is persistent and registers with JMX by default; this
            // broker turns both off, so queued messages live only in memory and are lost when the
            // stub stops.
            broker.setPersistent(false);
            broker.setUseJmx(false);
            broker.addConnector(url);
            broker.start();
            broker.waitUntilStarted();
            brokers.add(broker);
            URI bound = broker.getTransportConnectors().get(0).getConnectUri();
            return "tcp://localhost:" + bound.getPort();
        } catch (Exception e) {
            throw new IllegalStateException("embedded JMS broker failed to start on " + url, e);
        }
    }

    private static boolean isLocal(String url) {
        URI uri = URI.create(url);
        return "tcp".equals(uri.getScheme()) && ("localhost".equals(uri.getHost()) || "127.0.0.1".equals(uri.getHost()));
    }

    @Override
    public void destroy() throws Exception {
        for (BrokerService broker : brokers) {
            broker.stop();
        }
    }
}
