/*
 * Carries a token and an acceptId for a tax application status query, built on XiaoAiOapiRequest.
 * Both fields are NotBlank, which is checked only when a validator runs. equals, hashCode and
 * toString all read the two fields through their getters. A new field must be added to each of
 * them so that equal objects keep hashing alike.
 */
package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.XiaoAiOapiRequest;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

public class TaxApplyStatusInfoRequest extends XiaoAiOapiRequest {
    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

    /**
     * There is no ApiModelProperty here, so the docs do not mark acceptId as required even though
     * NotBlank does.
     */
    @NotBlank(message = "个税申报受理 ID不能为空")
    private String acceptId;


    public String getToken() {
        return this.token;
    }

    public String getAcceptId() {
        return this.acceptId;
    }

    public void setToken(final String token) {
        this.token = token;
    }

    public void setAcceptId(final String acceptId) {
        this.acceptId = acceptId;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof TaxApplyStatusInfoRequest)) return false;
        final TaxApplyStatusInfoRequest other = (TaxApplyStatusInfoRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$token = this.getToken();
        final Object other$token = other.getToken();
        if (this$token == null ? other$token != null : !this$token.equals(other$token)) return false;
        final Object this$acceptId = this.getAcceptId();
        final Object other$acceptId = other.getAcceptId();
        if (this$acceptId == null ? other$acceptId != null : !this$acceptId.equals(other$acceptId)) return false;
        return true;
    }

    /**
     * equals uses this on the other argument, so a subclass that overrides it keeps equality
     * symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof TaxApplyStatusInfoRequest;
    }

    /**
     * With token and acceptId both null: 1*59+43=102, then 102*59+43=6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $token = this.getToken();
        result = result * PRIME + ($token == null ? 43 : $token.hashCode());
        final Object $acceptId = this.getAcceptId();
        result = result * PRIME + ($acceptId == null ? 43 : $acceptId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "TaxApplyStatusInfoRequest(token=" + this.getToken() + ", acceptId=" + this.getAcceptId() + ")";
    }
}
