/*
 * Runs a one-time startup step that creates the message tables when the autoCreateTable property
 * is on, and otherwise only logs that the step is off.
 */
package com.drararix.pti.dahuaproperty.esb.mq.config;

import com.drararix.pti.dahuaproperty.esb.mq.service.impl.MqCommonHandleAbstractImpl;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Configuration;

@Configuration
@EnableConfigurationProperties(PtiCommonMqProperties.class)
public class PtiCommonMqAutoConfiguration {

    private static final Logger log = LoggerFactory.getLogger(PtiCommonMqAutoConfiguration.class);
    @Resource
    private MqCommonHandleAbstractImpl handleAbstract;
    @Resource
    private PtiCommonMqProperties properties;

    /**
     * Runs once, after both injected fields are set, so the properties and the handler are ready
     * before the check runs.
     */
    @PostConstruct
    private void autoCreateTable() {
        if (properties.getAutoCreateTable()) {
            // Table creation itself is left to the handler.
            handleAbstract.initMqTable();
        } else {
            log.info("====== 自动创建数据库依赖表功能 未开启======");
        }
    }
}
