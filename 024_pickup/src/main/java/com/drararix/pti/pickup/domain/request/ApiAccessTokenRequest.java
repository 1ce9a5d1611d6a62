/*
 * Carries the three string parameters of an access-token request as a plain mutable bean with no
 * JSON annotations. Its property names come straight from the getters: appid, accessid and
 * responseType. equals and hashCode cover all three fields null-safely in declaration order, and
 * toString prints them all.
 */
package com.drararix.pti.pickup.domain.request;

/**
 * 获取AccessToken的入参
 */
public class ApiAccessTokenRequest {

    /**
     * 应用编号
     */
    private String appid;

    /**
     * 询问编号
     */
    private String accessid;

    /**
     * 响应类型
     */
    private String responseType;

    public String getAppid() {
        return appid;
    }

    public String getAccessid() {
        return accessid;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAccessid(String accessid) {
        this.accessid = accessid;
    }

    public void setResponseType(String responseType) {
        this.responseType = responseType;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ApiAccessTokenRequest)) return false;
        final ApiAccessTokenRequest other = (ApiAccessTokenRequest) o;
        // canEqual lets a subclass refuse equality from either side, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$appid = this.getAppid();
        final Object other$appid = other.getAppid();
        if (this$appid == null ? other$appid != null : !this$appid.equals(other$appid)) return false;
        final Object this$accessid = this.getAccessid();
        final Object other$accessid = other.getAccessid();
        if (this$accessid == null ? other$accessid != null : !this$accessid.equals(other$accessid)) return false;
        final Object this$responseType = this.getResponseType();
        final Object other$responseType = other.getResponseType();
        if (this$responseType == null ? other$responseType != null : !this$responseType.equals(other$responseType))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ApiAccessTokenRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $appid = this.getAppid();
        // For three null fields the steps give 1*59+43=102, then 102*59+43=6061, then
        // 6061*59+43=357642. Any non-null field replaces its 43 with that String's hash.
        result = result * PRIME + ($appid == null ? 43 : $appid.hashCode());
        final Object $accessid = this.getAccessid();
        result = result * PRIME + ($accessid == null ? 43 : $accessid.hashCode());
        final Object $responseType = this.getResponseType();
        result = result * PRIME + ($responseType == null ? 43 : $responseType.hashCode());
        return result;
    }

    public String toString() {
        // Prints all three values and shows null for unset ones; appid and accessid appear
        // verbatim in any log of this string.
        return "ApiAccessTokenRequest(appid=" + this.getAppid() + ", accessid=" + this.getAccessid() + ", responseType=" + this.getResponseType() + ")";
    }
}
