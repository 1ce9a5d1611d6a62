/*
 * Bundles a corpId and a suiteId as an AbstractQuery, with value equality over just these two
 * fields.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "通用request")
public class WxAdminUserRequest extends AbstractQuery {
    /**
     * 企业公司corpid
     */
    @ApiModelProperty("企业公司corpid")
    private String corpId;

    /**
     * 安装应用的id
     */
    @ApiModelProperty("安装应用的id")
    private String suiteId;

    public String getCorpId() {
        return this.corpId;
    }

    public String getSuiteId() {
        return this.suiteId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    /**
     * Values are stored as given with no trimming, so surrounding spaces become part of the id and
     * of equality.
     */
    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxAdminUserRequest)) return false;
        WxAdminUserRequest other = (WxAdminUserRequest) o;
        // The reverse canEqual call keeps the comparison symmetric when subclasses override
        // canEqual.
        if (!other.canEqual(this)) return false;
        Object this$corpId = this.getCorpId();
        Object other$corpId = other.getCorpId();
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        Object this$suiteId = this.getSuiteId();
        Object other$suiteId = other.getSuiteId();
        // Null on both sides counts as a match; null on only one side ends the comparison with
        // false.
        if (this$suiteId == null ? other$suiteId != null : !this$suiteId.equals(other$suiteId)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WxAdminUserRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $corpId = this.getCorpId();
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        Object $suiteId = this.getSuiteId();
        // Swapping the two values changes the hash, because corpId is multiplied by 59 once more
        // than suiteId. Ids "a" and "b" give (59+97)*59+98 = 9302, while "b" and "a" give 9360.
        result = result * PRIME + ($suiteId == null ? 43 : $suiteId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The string form lists corpId, then suiteId, and prints null literally for an unset
        // field.
        return "WxAdminUserRequest(corpId=" + this.getCorpId() + ", suiteId=" + this.getSuiteId() + ")";
    }
}
