/*
 * Registers the ESB properties classes as beans, logs the sync-related ones once this
 * configuration bean is built, creates the SSO company table at that same point and supplies a
 * RestTemplate bean. Because the table creation runs inside the @PostConstruct callback, it
 * happens during context startup, before this bean is handed to any other bean.
 */
package com.drararix.pti.esb.config;

import com.drararix.pti.esb.sso.EsbSsoCompanyProperties;
import com.drararix.pti.esb.sync.dal.service.EsbSsoCompanyService;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * ESB核心组件自动配置类
 */
@Configuration
@EnableConfigurationProperties({
        // Each listed class becomes a singleton bean bound from its own prefix, which is what lets
        // the @Resource fields below and other components inject them.
        EsbCommonProperties.class,
        EsbSyncEmpProperties.class,
        EsbSyncDeptProperties.class,
        EsbSyncOptionProperties.class,
        EsbSyncDataPermissionProperties.class,
        EsbOapiProperties.class,
        EsbSyncPostProperties.class,
        EsbSyncClockInProperties.class,
        EsbSsoCompanyProperties.class,
        EsbLogProperties.class
})
public class EsbCoreAutoConfig {
    private static final Logger log = LoggerFactory.getLogger(EsbCoreAutoConfig.class);

    // @Resource looks up by field name first and falls back to the field type, so these fields
    // resolve to the beans registered above by their type.
    @Resource
    private EsbCommonProperties commonProperties;

    @Resource
    private EsbSyncEmpProperties empProperties;

    @Resource
    private EsbSyncDeptProperties deptProperties;

    @Resource
    private EsbSyncPostProperties postProperties;

    @Resource
    private EsbSyncOptionProperties optionProperties;

    @Resource
    private EsbSyncClockInProperties clockInProperties;

    @Resource
    private EsbSyncDataPermissionProperties permissionProperties;

    @Resource
    private EsbOapiProperties esbOapiProperties;

    @Resource
    private EsbSsoCompanyService esbSsoCompanyService;

    // Runs once, after all fields are injected; each log line calls that bean's toString, and an
    // exception from createTable aborts creation of this bean and with it the application startup.
    @PostConstruct
    private void printConfigInfo() {
        log.info("====== START 读取当前ESB配置信息 ======");
        log.info("====== EsbCommonProperties:{} ======", commonProperties);
        log.info("====== EsbSyncEmpProperties:{} ======", empProperties);
        log.info("====== EsbSyncDeptProperties:{} ======", deptProperties);
        log.info("====== EsbSyncPostProperties:{} ======", postProperties);
        log.info("====== EsbSyncOptionProperties:{} ======", optionProperties);
        log.info("====== EsbSyncClockInProperties:{} ======", clockInProperties);
        log.info("====== EsbSyncDataPermissionProperties:{} ======", permissionProperties);
        log.info("====== EsbOapiProperties:{} ======", esbOapiProperties);
        log.info("====== END 读取当前ESB配置信息 ======");

        esbSsoCompanyService.createTable();
    }

    /**
     * HTTP client of the job-log notice (robot webhook).
     */
    @Bean
    public RestTemplate esbRestTemplate() {
        // Builds a RestTemplate with default settings, with no timeouts or interceptors set here;
        // the bean name esbRestTemplate lets callers pick this instance by name.
        return new RestTemplate();
    }
}
