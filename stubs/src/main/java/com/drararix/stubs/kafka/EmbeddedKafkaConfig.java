// Stand-in for the Kafka cluster the program's consumers and producers use (015 consumer, 021 producer, log records): an embedded broker of spring-kafka-test, started when spring.kafka.bootstrap-servers names this machine.
package com.drararix.stubs.kafka;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.context.EnvironmentAware;
import org.springframework.core.env.Environment;
import org.springframework.kafka.test.EmbeddedKafkaBroker;
import org.springframework.stereotype.Component;

/**
 * Starts before any bean reads the Kafka settings. The broker listens on the setting's port; port 0
 * takes a free port, which is then written back to spring.kafka.bootstrap-servers (as a system
 * property) so every client of the program finds it.
 */
@Component
public class EmbeddedKafkaConfig implements BeanFactoryPostProcessor, EnvironmentAware, DisposableBean {

    private static final Logger log = LoggerFactory.getLogger(EmbeddedKafkaConfig.class);

    private static final String SERVERS = "spring.kafka.bootstrap-servers";

    private static EmbeddedKafkaBroker broker;

    private Environment environment;

    @Override
    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory beanFactory) {
        String servers = environment.getProperty(SERVERS);
        if (servers == null || broker != null) {
            return;
        }
        String first = servers.split(",")[0].trim();
        int colon = first.lastIndexOf(':');
        String host = colon < 0 ? first : first.substring(0, colon);
        if (!"localhost".equals(host) && !"127.0.0.1".equals(host)) {
            return;
        }
        int port = colon < 0 ? 9092 : Integer.parseInt(first.substring(colon + 1));
        broker = new EmbeddedKafkaBroker(1, false, 1).kafkaPorts(port);
        broker.afterPropertiesSet();
        System.setProperty(SERVERS, broker.getBrokersAsString());
        log.info("embedded Kafka broker at {}", broker.getBrokersAsString());
    }

    @Override
    public void destroy() throws InterruptedException {
        if (broker != null) {
            // At JVM exit the broker's ZooKeeper client can wait without end: it gets ten seconds.
            Thread stop = new Thread(broker::destroy, "embedded-kafka-stop");
            stop.setDaemon(true);
            stop.start();
            stop.join(10000);
            broker = null;
        }
    }
}
