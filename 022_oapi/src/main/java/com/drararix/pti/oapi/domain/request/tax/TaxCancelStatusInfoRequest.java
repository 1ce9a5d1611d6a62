/*
 * Holds a token and the acceptId of a cancellation task for a status query, extending
 * XiaoAiOapiRequest. NotBlank on both fields lets a validator reject missing or blank values. Only
 * these two fields feed equals and hashCode, so superclass state never makes two requests unequal.
 */
package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.XiaoAiOapiRequest;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

public class TaxCancelStatusInfoRequest extends XiaoAiOapiRequest {
    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

    /**
     * When NotBlank fails, the violation carries this annotation's message text. acceptId has no
     * ApiModelProperty, so the docs do not mark it required.
     */
    @NotBlank(message = "作废任务受理ID")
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
        // A null token or acceptId equals only a null in the other request. Otherwise
        // String.equals decides, which is sensitive to case and spaces.
        if (o == this) return true;
        if (!(o instanceof TaxCancelStatusInfoRequest)) return false;
        final TaxCancelStatusInfoRequest other = (TaxCancelStatusInfoRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$token = this.getToken();
        final Object other$token = other.getToken();
        if (this$token == null ? other$token != null : !this$token.equals(other$token)) return false;
        final Object this$acceptId = this.getAcceptId();
        final Object other$acceptId = other.getAcceptId();
        if (this$acceptId == null ? other$acceptId != null : !this$acceptId.equals(other$acceptId)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof TaxCancelStatusInfoRequest;
    }

    /**
     * An all-null request hashes to 6061: 1*59+43=102, then 102*59+43.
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
        return "TaxCancelStatusInfoRequest(token=" + this.getToken() + ", acceptId=" + this.getAcceptId() + ")";
    }
}
