// Stand-in for the Hik ISC and Dahua ICC message servers: an embedded ActiveMQ broker (served activemq-broker) on each local broker URL the settings name.
package com.drararix.stubs.jms;

import org.apache.activemq.broker.BrokerService;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.core.env.Environment;
import org.springframework.stereotype.Component;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts one broker per distinct tcp://localhost URL among hik.isc.mq.broker-url and
 * dahua.icc.mq.broker-url, before the JMS listener containers connect. Remote URLs start nothing.
 */
@Component
@Order(Ordered.HIGHEST_PRECEDENCE)
public class EmbeddedJmsBroker implements InitializingBean, DisposableBean {

    private static final String[] URL_KEYS = {"hik.isc.mq.broker-url", "dahua.icc.mq.broker-url"};

    private final Environment environment;
    private final List<BrokerService> brokers = new ArrayList<>();

    public EmbeddedJmsBroker(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void afterPropertiesSet() throws Exception {
        Set<String> urls = new LinkedHashSet<>();
        for (String key : URL_KEYS) {
            String url = environment.getProperty(key);
            if (url != null && isLocal(url)) {
                urls.add(url);
            }
        }
        for (String url : urls) {
            BrokerService broker = new BrokerService();
            broker.setBrokerName("stub-" + URI.create(url).getPort());
            broker.setPersistent(false);
            broker.setUseJmx(false);
            broker.addConnector(url);
            broker.start();
            broker.waitUntilStarted();
            brokers.add(broker);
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
