/*
 * Builds the JMS beans for the ISC broker, and only when the property hik.isc.mq.broker-url is
 * set. Names and credentials come from the injected data config bean. The class creates one queue
 * and two topics, plus an ActiveMQ connection factory that carries the injected transport
 * listener. It also creates a messaging template and two listener container factories. Both
 * container factories wrap that same connection factory and differ only in queue or topic mode.
 */
package com.drararix.pti.device.config.hik.isc;

import com.drararix.pti.device.mq.activeMq.ActiveMqTransportListener;

import javax.jms.ConnectionFactory;
import javax.jms.Queue;
import javax.jms.Topic;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQQueue;
import org.apache.activemq.command.ActiveMQTopic;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;
import org.springframework.jms.config.JmsListenerContainerFactory;
import org.springframework.jms.config.SimpleJmsListenerContainerFactory;
import org.springframework.jms.core.JmsMessagingTemplate;

/**
 * Spring Boot matches this condition when the property is present and not "false". Without it,
 * none of these beans exist.
 */
@ConditionalOnProperty(prefix = "hik.isc.mq",value = "broker-url")
@Configuration
public class IscActiveMqBeanConfig {

    @Autowired
    private IscActiveMqDataConfig dataConfig;
    @Autowired
    private ActiveMqTransportListener transportListener;


    /** ISC 主动模式 mq */
    @Bean(name = "iscActiveqQueue")
    public Queue queue() {
        return new ActiveMQQueue(dataConfig.getQueueName());
    }

    /** ISC 匹配主题 */
    @Bean(name = "iscMatchTopic")
    public Topic matchTopic() {
        return new ActiveMQTopic(dataConfig.getIscMatchTopicName());
    }

    /** ISC 报表主题 */
    @Bean(name = "iscReportTopic")
    public Topic reportTopic() {
        return new ActiveMQTopic(dataConfig.getIscReportTopicName());
    }


    /**
     * Marked primary so that injecting a plain ConnectionFactory by type picks this bean if the
     * context holds others.
     */
    @Bean(name = "iscActiveMqConnectionFactory")
    @Primary
    public ConnectionFactory connectionFactory() {
        ActiveMQConnectionFactory connectionFactory = new ActiveMQConnectionFactory(
                dataConfig.getUsername(), dataConfig.getPassword(), dataConfig.getBrokerUrl());
        // The listener is a single injected bean, so the tag is applied to that shared instance
        // before it is attached here.
        transportListener.initTag("HIK_ISC");
        connectionFactory.setTransportListener(transportListener);
        return connectionFactory;
    }

    @Bean(name = "iscActiveMqJmsMessageTemplate")
    @Primary
    public JmsMessagingTemplate jmsMessageTemplate() {
        // Inside a proxied @Configuration class, this call returns the singleton bean instead of
        // building a new factory. The template and both container factories therefore share one
        // connection factory, and the listener setup above runs once.
        return new JmsMessagingTemplate(connectionFactory());
    }

    /** 消息监听器 点对点形式(队列) */
    @Bean("iscActiveMqQueueListener")
    public JmsListenerContainerFactory<?> queueJmsListenerContainerFactory() {
        SimpleJmsListenerContainerFactory factory = new SimpleJmsListenerContainerFactory();
        factory.setConnectionFactory(connectionFactory());
        //false表示用点对点的形式(队列模式)，true表示用发布订阅模式（主题模式）
        factory.setPubSubDomain(false);
        return factory;
    }

    /** 消息监听器 发布订阅形式（主题模式） */
    @Bean("iscActiveMqTopicListener")
    public JmsListenerContainerFactory<?> topicJmsListenerContainerFactory() {
        SimpleJmsListenerContainerFactory factory = new SimpleJmsListenerContainerFactory();
        factory.setConnectionFactory(connectionFactory());
        // Listeners that name the bean iscActiveMqTopicListener subscribe to topics such as the
        // match and report topics. Listeners using iscActiveMqQueueListener consume the queue.
        factory.setPubSubDomain(true);
        return factory;
    }
}
