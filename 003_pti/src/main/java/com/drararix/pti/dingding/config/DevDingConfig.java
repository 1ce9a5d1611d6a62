/*
 * Binds settings under the dingdev prefix, and RefreshScope lets them be rebuilt when the
 * configuration refreshes. Each field initializer is the default used when no property is given.
 * With ignoreInvalidFields, a value that cannot be converted is skipped instead of failing the
 * binding.
 */
package com.drararix.pti.dingding.config;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.cloud.context.config.annotation.RefreshScope;
import org.springframework.stereotype.Component;

@Component
@Data
@RefreshScope
@ConfigurationProperties(prefix = "dingdev", ignoreInvalidFields = true)
public class DevDingConfig {
    private Long devTokenExpiredLong = 7000000L;
    private String codeGetUrl = "/mobile/landing/index.html#/";
    private String ssoUrl = "/mobile/home/index.html#/";
    private String codeAuthUrl = "/forward_webfront/api/pti-wanquan/ssowq/ding/code/auth";
    /**
     * callbackPath and banuCallbackPath default to the same path, while localBanuCallbackPath
     * differs only by dropping the forwarding prefix.
     */
    private String callbackPath = "/forward_webfront/api/pti-wanquan/ding/event/eventreceive";
    private String localBanuCallbackPath = "/dingbanu/event/eventreceive";
    private String banuCallbackPath = "/forward_webfront/api/pti-wanquan/ding/event/eventreceive";
    private String manualLoginUrl = "/forward_webfront/api/pti-wanquan/ssowq/ding/manualLogin";
    private String dingFileDomain = "preview";
    private Long xichaCid = 60000039L;
    private Boolean xichaRealDel = false;
}
