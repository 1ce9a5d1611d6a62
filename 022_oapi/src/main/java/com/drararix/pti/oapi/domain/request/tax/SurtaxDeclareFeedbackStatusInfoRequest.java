/*
 * Holds the token and acceptId needed to query the status of a surtax declaration feedback task,
 * extending XiaoAiOapiRequest. Both fields are validated as NotBlank when a validator runs. These
 * two fields alone drive equals, hashCode and toString, which read them through getters in the
 * same order.
 */
package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.XiaoAiOapiRequest;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

public class SurtaxDeclareFeedbackStatusInfoRequest extends XiaoAiOapiRequest {
    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

    /**
     * Only token is flagged as required in the API docs; acceptId is enforced only by the NotBlank
     * check.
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
        // The identity check lets an object equal itself without reading any field. After that, a
        // null token or acceptId equals only a null counterpart.
        if (o == this) return true;
        if (!(o instanceof SurtaxDeclareFeedbackStatusInfoRequest)) return false;
        final SurtaxDeclareFeedbackStatusInfoRequest other = (SurtaxDeclareFeedbackStatusInfoRequest) o;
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
        return other instanceof SurtaxDeclareFeedbackStatusInfoRequest;
    }

    /**
     * Example: with token and acceptId both null, the result is 102 after the first step and 6061
     * after the second.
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
        return "SurtaxDeclareFeedbackStatusInfoRequest(token=" + this.getToken() + ", acceptId=" + this.getAcceptId() + ")";
    }
}
