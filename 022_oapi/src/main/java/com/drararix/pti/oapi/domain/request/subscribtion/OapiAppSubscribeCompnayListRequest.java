/*
 * Holds a request that identifies an app by corpId and appKey, with no list of target companies.
 * Both fields carry NotBlank constraints, which a validator checks for null, empty or
 * whitespace-only text. equals, hashCode and toString read the two fields through their getters
 * and leave superclass state out.
 */
package com.drararix.pti.oapi.domain.request.subscribtion;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

@ApiModel(value = "进行授权")
public class OapiAppSubscribeCompnayListRequest extends AbstractBase {

    @NotBlank(message = "corpId不能为空")
    @ApiModelProperty(value = "isv应用的企业的corpId", required = true)
    private String corpId;
    @NotBlank(message = "appKey不能为空")
    @ApiModelProperty(value = "isv应用的appKey", required = true)
    private String appKey;


    public String getCorpId() {
        return this.corpId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public void setCorpId(final String corpId) {
        this.corpId = corpId;
    }

    public void setAppKey(final String appKey) {
        this.appKey = appKey;
    }

    /**
     * Strings are compared exactly, so a difference in case or trailing spaces makes two requests
     * unequal. A null field matches only another null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OapiAppSubscribeCompnayListRequest)) return false;
        final OapiAppSubscribeCompnayListRequest other = (OapiAppSubscribeCompnayListRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$appKey = this.getAppKey();
        final Object other$appKey = other.getAppKey();
        if (this$appKey == null ? other$appKey != null : !this$appKey.equals(other$appKey)) return false;
        return true;
    }

    /**
     * equals calls this on the other side so that a subclass can decline to be equal to this type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OapiAppSubscribeCompnayListRequest;
    }

    /**
     * Uses 43 for a null field and multiplies by 59 before each addition. With both fields null
     * this gives 1*59+43=102, then 102*59+43=6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $appKey = this.getAppKey();
        result = result * PRIME + ($appKey == null ? 43 : $appKey.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OapiAppSubscribeCompnayListRequest(corpId=" + this.getCorpId() + ", appKey=" + this.getAppKey() + ")";
    }

}
