/*
 * Holds an internal subscription request that names an app by corpId and appKey and lists the
 * numeric cid values of the companies to grant it to. The validation annotations reject a blank
 * corpId or appKey and a null or empty list, but only when a validator runs on the object. equals,
 * hashCode and toString read all three fields through their getters. Superclass state takes no
 * part in equality.
 */
package com.drararix.pti.oapi.domain.request.subscribtion;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@ApiModel(value = "进行授权，仅内部使用")
public class OapiAppInnerSubscribeRequest extends AbstractBase {

    @NotBlank(message = "corpId不能为空")
    @ApiModelProperty(value = "isv应用的企业的corpId", required = true)
    private String corpId;
    @NotBlank(message = "appKey不能为空")
    @ApiModelProperty(value = "isv应用的appKey", required = true)
    private String appKey;
    /**
     * NotEmpty only checks that the list is non-null and has at least one element, so null or
     * duplicate ids inside it still pass.
     */
    @NotEmpty(message = "被授权的企业的cid 列表不能为空")
    @ApiModelProperty(required = true)
    private List<Long> subscribeCidList;

    public String getCorpId() {
        return this.corpId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public List<Long> getSubscribeCidList() {
        return this.subscribeCidList;
    }

    public void setCorpId(final String corpId) {
        this.corpId = corpId;
    }

    public void setAppKey(final String appKey) {
        this.appKey = appKey;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through the
     * getter, equals and hashCode.
     */
    public void setSubscribeCidList(final List<Long> subscribeCidList) {
        this.subscribeCidList = subscribeCidList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OapiAppInnerSubscribeRequest)) return false;
        final OapiAppInnerSubscribeRequest other = (OapiAppInnerSubscribeRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$appKey = this.getAppKey();
        final Object other$appKey = other.getAppKey();
        if (this$appKey == null ? other$appKey != null : !this$appKey.equals(other$appKey)) return false;
        final Object this$subscribeCidList = this.getSubscribeCidList();
        final Object other$subscribeCidList = other.getSubscribeCidList();
        if (this$subscribeCidList == null ? other$subscribeCidList != null : !this$subscribeCidList.equals(other$subscribeCidList))
            return false;
        return true;
    }

    /**
     * equals calls this on the other object, so a subclass that narrows canEqual can refuse
     * equality in both directions.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OapiAppInnerSubscribeRequest;
    }

    /**
     * Folds each field in as result times 59 plus its hash, using 43 for null. With a null corpId
     * and appKey and an empty list (hash 1), this gives 1*59+43=102, then 102*59+43=6061, then
     * 6061*59+1=357600.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $appKey = this.getAppKey();
        result = result * PRIME + ($appKey == null ? 43 : $appKey.hashCode());
        final Object $subscribeCidList = this.getSubscribeCidList();
        result = result * PRIME + ($subscribeCidList == null ? 43 : $subscribeCidList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OapiAppInnerSubscribeRequest(corpId=" + this.getCorpId() + ", appKey=" + this.getAppKey() + ", subscribeCidList=" + this.getSubscribeCidList() + ")";
    }
}
