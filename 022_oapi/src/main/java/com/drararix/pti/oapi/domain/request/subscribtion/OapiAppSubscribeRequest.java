/*
 * Holds a subscription request that names an app by corpId and appKey and lists the corpId strings
 * of the companies to grant it to. When a validator runs on the object, it rejects a blank corpId
 * or appKey and a null or empty list. equals, hashCode and toString read all three fields through
 * their getters. Superclass state takes no part in equality.
 */
package com.drararix.pti.oapi.domain.request.subscribtion;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotEmpty;

@ApiModel(value = "进行授权")
public class OapiAppSubscribeRequest extends AbstractBase {

    @NotBlank(message = "corpId不能为空")
    @ApiModelProperty(value = "isv应用的企业的corpId", required = true)
    private String corpId;
    @NotBlank(message = "appKey不能为空")
    @ApiModelProperty(value = "isv应用的appKey", required = true)
    private String appKey;
    /**
     * Only the list itself is checked, so blank, null or repeated corpIds inside it still pass
     * validation.
     */
    @NotEmpty(message = "被授权的企业的corpId 列表不能为空")
    @ApiModelProperty(required = true)
    private List<String> subscribeCorpIdList;

    public String getCorpId() {
        return this.corpId;
    }

    public String getAppKey() {
        return this.appKey;
    }

    public List<String> getSubscribeCorpIdList() {
        return this.subscribeCorpIdList;
    }

    public void setCorpId(final String corpId) {
        this.corpId = corpId;
    }

    public void setAppKey(final String appKey) {
        this.appKey = appKey;
    }

    /**
     * Keeps the given list reference, so if the caller changes the list afterwards, this object's
     * hash code changes too. This matters while the object sits in a hash set or serves as a map
     * key.
     */
    public void setSubscribeCorpIdList(final List<String> subscribeCorpIdList) {
        this.subscribeCorpIdList = subscribeCorpIdList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OapiAppSubscribeRequest)) return false;
        final OapiAppSubscribeRequest other = (OapiAppSubscribeRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$corpId = this.getCorpId();
        final Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        final Object this$appKey = this.getAppKey();
        final Object other$appKey = other.getAppKey();
        if (this$appKey == null ? other$appKey != null : !this$appKey.equals(other$appKey)) return false;
        // List equality compares elements in order, so the same corpIds in a different order make
        // two requests unequal.
        final Object this$subscribeCorpIdList = this.getSubscribeCorpIdList();
        final Object other$subscribeCorpIdList = other.getSubscribeCorpIdList();
        if (this$subscribeCorpIdList == null ? other$subscribeCorpIdList != null : !this$subscribeCorpIdList.equals(other$subscribeCorpIdList))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OapiAppSubscribeRequest;
    }

    @Override
    public int hashCode() {
        // With all fields null: 1*59+43=102, then 102*59+43=6061, then 6061*59+43=357642. Large
        // intermediate values wrap on int overflow instead of failing.
        final int PRIME = 59;
        int result = 1;
        final Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        final Object $appKey = this.getAppKey();
        result = result * PRIME + ($appKey == null ? 43 : $appKey.hashCode());
        final Object $subscribeCorpIdList = this.getSubscribeCorpIdList();
        result = result * PRIME + ($subscribeCorpIdList == null ? 43 : $subscribeCorpIdList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OapiAppSubscribeRequest(corpId=" + this.getCorpId() + ", appKey=" + this.getAppKey() + ", subscribeCorpIdList=" + this.getSubscribeCorpIdList() + ")";
    }

}
