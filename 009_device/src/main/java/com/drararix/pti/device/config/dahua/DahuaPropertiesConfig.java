/*
 * Binds the dahua.icc.sdk properties and is created only when dahua.icc.sdk.host is set.
 * generatePicAbsolutePath joins protocol, host and a picture path into a URL that carries a token
 * query parameter.
 */
package com.drararix.pti.device.config.dahua;

import lombok.Data;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 大华 ICC 平台配置
 */
@ConditionalOnProperty(prefix = "dahua.icc.sdk", value = "host")
@ConfigurationProperties(prefix = "dahua.icc.sdk")
@Configuration
@Data
public class DahuaPropertiesConfig {
    private String host;
    private String clientId;
    private String clientSecret;
    private String protocol;

    /**
     * 图片相对路径转为带 token 的完整地址
     */
    public String generatePicAbsolutePath(String picturePath, String token) {
        String path = picturePath.startsWith("/") ? picturePath.substring(1) : picturePath;
        return protocol + "://" + host + "/" + path + "?token=" + token;
    }
}
