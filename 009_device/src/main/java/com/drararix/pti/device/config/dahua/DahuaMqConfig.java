/*
 * Wires ActiveMQ access for Dahua ICC messages when dahua.icc.mq.broker-url is set: a named queue,
 * a connection factory, a messaging template and a point-to-point listener container factory. The
 * template and the listener factory both use the connection factory bean, which carries the
 * injected transport listener.
 */
package com.drararix.pti.device.config.dahua;

import com.drararix.pti.device.mq.activeMq.ActiveMqTransportListener;

import javax.jms.ConnectionFactory;
import javax.jms.Queue;

import lombok.Data;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jms.config.JmsListenerContainerFactory;
import org.springframework.jms.config.SimpleJmsListenerContainerFactory;
import org.springframework.jms.core.JmsMessagingTemplate;

@ConditionalOnProperty(prefix = "dahua.icc.mq", value = "broker-url")
@Configuration
@Data
public class DahuaMqConfig {

    @Autowired
    private DahuaPropertiesMqConfig mqConfig;
    @Autowired
    private ActiveMqTransportListener transportListener;


    @Bean(name = "dahuaIccActiveqQueue")
    public Queue queue() {
        return new ActiveMQQueue(mqConfig.getQueueName());
    }

    @Bean(name = "dahuaIccActiveMqConnectionFactory")
    public ConnectionFactory connectionFactory() {
        // Credentials and broker URL come from DahuaPropertiesMqConfig; the injected transport
        // listener is tagged "DAHUA_ICC" before it is attached to the factory.
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(mqConfig.getUsername(), mqConfig.getPassword(), mqConfig.getBrokerUrl());
        transportListener.initTag("DAHUA_ICC");
        factory.setTransportListener(transportListener);
        return factory;
    }

    @Bean(name = "dahuaIccActiveMqJmsMessageTemplate")
    public JmsMessagingTemplate jmsMessageTemplate() {
        // Because this class is a @Configuration, calling connectionFactory() here returns the
        // existing singleton bean rather than building a second factory, so initTag is not run
        // again.
        return new JmsMessagingTemplate(connectionFactory());
    }

    @Bean("dahuaIccActiveMqQueueListener")
    public JmsListenerContainerFactory<?> queueJmsListenerContainerFactory() {
        SimpleJmsListenerContainerFactory factory = new SimpleJmsListenerContainerFactory();
        factory.setConnectionFactory(connectionFactory());
        // False makes listeners built by this factory use queues (point-to-point) rather than
        // topics.
        factory.setPubSubDomain(false);
        return factory;
    }

}
