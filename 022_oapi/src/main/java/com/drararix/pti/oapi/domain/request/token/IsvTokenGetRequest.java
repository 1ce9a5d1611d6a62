/*
 * Carries the four strings a caller sends to get a token for a subscribing corporation: the
 * caller's corpId, appKey and appSecret, plus subscribeCorpId. Each field is @NotBlank, so Bean
 * Validation rejects the request when any one of them is null, empty or only whitespace, and each
 * failure has its own message. These checks run only where the object is actually validated.
 * equals, hashCode and toString all read the fields through the getters, and equality ignores
 * whatever OapiRequest holds.
 */
package com.drararix.pti.oapi.domain.request.token;

import com.drararix.pti.oapi.domain.request.OapiRequest;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

public class IsvTokenGetRequest extends OapiRequest {

    @NotBlank(message = "corpId不能为空")
    @ApiModelProperty(required = true)
    private String corpId;

    @NotBlank(message = "appKey不能为空")
    @ApiModelProperty(required = true)
    private String appKey;

    @NotBlank(message = "appSecret不能为空")
    @ApiModelProperty(required = true)
    private String appSecret;

    @NotBlank(message = "subscribeCorpId不能为空")
    @ApiModelProperty(required = true)
    private String subscribeCorpId;

    public String getCorpId() {
        return corpId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public String getSubscribeCorpId() {
        return subscribeCorpId;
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

    public void setSubscribeCorpId(String subscribeCorpId) {
        this.subscribeCorpId = subscribeCorpId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof IsvTokenGetRequest)) return false;
        final IsvTokenGetRequest other = (IsvTokenGetRequest) o;
        // The other object is asked, not this one, so a subclass that overrides canEqual can
        // refuse equality with a plain IsvTokenGetRequest; this keeps equals symmetric in both
        // directions.
        if (!other.canEqual(this)) return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        // The comparison is null-safe: two nulls match, a null never matches a non-null, and
        // otherwise String.equals decides; each of the four fields goes through the same check.
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$appKey = this.getAppKey();
        final Object other$appKey = other.getAppKey();
        if (this$appKey == null ? other$appKey != null : !this$appKey.equals(other$appKey)) return false;
        final Object this$appSecret = this.getAppSecret();
        final Object other$appSecret = other.getAppSecret();
        if (this$appSecret == null ? other$appSecret != null : !this$appSecret.equals(other$appSecret)) return false;
        final Object this$subscribeCorpId = this.getSubscribeCorpId();
        final Object other$subscribeCorpId = other.getSubscribeCorpId();
        if (this$subscribeCorpId == null ? other$subscribeCorpId != null : !this$subscribeCorpId.equals(other$subscribeCorpId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof IsvTokenGetRequest;
    }

    @Override
    public int hashCode() {
        // Folds the four fields in declaration order, each step doing result*59 plus the field's
        // hash, with 43 used for a null field. With every field null the result runs 1 → 102 →
        // 6061 → 357642 → 21100921. Because equals compares the same four fields, equal objects
        // always get equal hashes.
        final int PRIME = 59;
        int result = 1;
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $appKey = this.getAppKey();
        result = result * PRIME + ($appKey == null ? 43 : $appKey.hashCode());
        final Object $appSecret = this.getAppSecret();
        result = result * PRIME + ($appSecret == null ? 43 : $appSecret.hashCode());
        final Object $subscribeCorpId = this.getSubscribeCorpId();
        result = result * PRIME + ($subscribeCorpId == null ? 43 : $subscribeCorpId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "IsvTokenGetRequest(corpId=" + this.getCorpId() + ", appKey=" + this.getAppKey() + ", appSecret=" + this.getAppSecret() + ", subscribeCorpId=" + this.getSubscribeCorpId() + ")";
    }
}
