/*
 * Packages a token and an acceptId for a surtax declaration status query, extending
 * XiaoAiOapiRequest. NotBlank on both fields makes a validator reject null, empty or blank text.
 * Equality and hashing consider only these two fields and do not compare anything the superclass
 * holds.
 */
package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.XiaoAiOapiRequest;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

public class SurtaxDeclareStatusInfoRequest extends XiaoAiOapiRequest {
    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

    /**
     * acceptId has no ApiModelProperty, so only token is shown as required in the API docs.
     */
    @NotBlank(message = "申报反馈任务受理ID不能为空")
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
        // Compares token and then acceptId with String.equals, which is sensitive to case and
        // whitespace.
        if (o == this) return true;
        if (!(o instanceof SurtaxDeclareStatusInfoRequest)) return false;
        final SurtaxDeclareStatusInfoRequest other = (SurtaxDeclareStatusInfoRequest) o;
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
     * The other side's canEqual is consulted so that a subclass can refuse equality symmetrically.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof SurtaxDeclareStatusInfoRequest;
    }

    /**
     * A null field counts as 43, so an all-null request hashes to (1*59+43)*59+43 = 6061.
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
        return "SurtaxDeclareStatusInfoRequest(token=" + this.getToken() + ", acceptId=" + this.getAcceptId() + ")";
    }
}
