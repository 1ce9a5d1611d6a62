/*
 * Registers a single WxCpServiceApacheHttpClientImpl bean built from the injected WxCpConfig. The
 * bean retries up to 3 times, waiting 10000 ms between attempts.
 */
package com.drararix.pti.wechat.work.biz.autoconfiguration;

import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;
import com.drararix.wx.configuration.WxCpConfig;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class WxIsvAutoConfiguration {
    @Autowired
    private WxCpConfig wxCpConfig;

    @Bean
    public WxCpServiceApacheHttpClientImpl wxCpServiceApacheHttpClient() {
        WxCpServiceApacheHttpClientImpl wxCpService = new WxCpServiceApacheHttpClientImpl();
        wxCpService.setMaxRetryTimes(3);
        wxCpService.setRetrySleepMillis(10000);
        wxCpService.setConfig(wxCpConfig);
        // All settings, including the config, are applied before initHttp, so the bean is returned
        // fully set up.
        wxCpService.initHttp();
        return wxCpService;
    }
}
