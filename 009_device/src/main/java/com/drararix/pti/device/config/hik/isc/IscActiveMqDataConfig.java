/*
 * Holds the ISC broker URL, credentials, queue name and two topic names, each injected from a
 * hik.isc.mq property. The bean config reads these values through the getters. The class is
 * created under the same broker-url condition as the bean config. None of the placeholders has a
 * default. So once broker-url is set, the other five properties must also be defined, or the
 * context fails to start. The setters can replace any value after injection. A value replaced
 * after the beans are built does not change the destinations or factory already created.
 */
package com.drararix.pti.device.config.hik.isc;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;

@ConditionalOnProperty(prefix = "hik.isc.mq",value = "broker-url")
@Configuration
public class IscActiveMqDataConfig {
    @Value("${hik.isc.mq.broker-url}")
    private String brokerUrl;
    @Value("${hik.isc.mq.username}")
    private String username;
    @Value("${hik.isc.mq.password}")
    private String password;
    @Value("${hik.isc.mq.queue-name}")
    private String queueName;
    @Value("${hik.isc.mq.topic.match}")
    private String iscMatchTopicName;
    @Value("${hik.isc.mq.topic.report}")
    private String iscReportTopicName;

    public String getBrokerUrl() {
        return brokerUrl;
    }

    public void setBrokerUrl(String brokerUrl) {
        this.brokerUrl = brokerUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public String getIscMatchTopicName() {
        return iscMatchTopicName;
    }

    public void setIscMatchTopicName(String iscMatchTopicName) {
        this.iscMatchTopicName = iscMatchTopicName;
    }

    public String getIscReportTopicName() {
        return iscReportTopicName;
    }

    public void setIscReportTopicName(String iscReportTopicName) {
        this.iscReportTopicName = iscReportTopicName;
    }
}
