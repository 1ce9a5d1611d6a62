// Stand-in for the maker's library class com.drararix.wx.configuration.WxCpConfig: called members only, written from the callers.
package com.drararix.wx.configuration;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/** WeChat Work client settings, bound from {@code wx.cp.*}. */
@Data
@Component
@ConfigurationProperties(prefix = "wx.cp")
public class WxCpConfig {
    /** Token used to sign callback messages. */
    private String token;
    /** Directory media downloads are written to. */
    private String tempFilePath = System.getProperty("java.io.tmpdir");
    private String httpProxyHost;
    private int httpProxyPort;
    private String httpProxyUsername;
    private String httpProxyPassword;
}
