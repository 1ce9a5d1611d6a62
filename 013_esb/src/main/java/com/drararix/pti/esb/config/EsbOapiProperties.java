/*
 * Carries the credentials and host address assigned by the gw component, bound from esb-core.oapi;
 * no field has an initializer, so each getter returns null until its key is configured.
 */
package com.drararix.pti.esb.config;

import org.springframework.boot.context.properties.ConfigurationProperties;

@ConfigurationProperties(prefix = "esb-core.oapi")
public class EsbOapiProperties {

    /**
     * gw组件分配的 corpId
     */
    private String corpId;

    /**
     * gw组件分配的 appKey
     */
    private String appKey;

    /**
     * gw组件分配的 appSecret
     */
    private String appSecret;

    /**
     * gw组件分配的默认host地址
     */
    private String hostUrl;

    public String getCorpId() {
        return corpId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    @Override
    public String toString() {
        // Shows corpId, appKey and hostUrl as they are but prints appSecret as ****** when it is
        // set and as null when it is not, so the startup log tells whether a secret is configured
        // without showing it.
        return "EsbOapiProperties(" +
                "corpId=" + this.getCorpId() +
                ", appKey=" + this.getAppKey() +
                ", appSecret=" + (this.getAppSecret() == null ? null : "******") +
                ", hostUrl=" + this.getHostUrl() +
                ")";
    }
}
