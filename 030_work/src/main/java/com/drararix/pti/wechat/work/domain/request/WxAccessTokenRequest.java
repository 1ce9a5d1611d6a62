/*
 * Pairs a corpId with a suiteId in an AbstractQuery whose equality, hash and string form use just
 * these two strings.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "通用request")
public class WxAccessTokenRequest extends AbstractQuery {


    /**
     * corpId
     */
    @ApiModelProperty("corpId")
    private String corpId;

    /**
     * suiteId
     */
    @ApiModelProperty("suiteId")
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
     * Both setters accept any string, null or empty included; this class makes no format or
     * presence check.
     */
    public void setSuiteId(String suiteId) {
        this.suiteId = suiteId;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxAccessTokenRequest)) return false;
        WxAccessTokenRequest other = (WxAccessTokenRequest) o;
        // Checking other.canEqual(this) as well as instanceof keeps equals symmetric if a subclass
        // narrows canEqual.
        if (!other.canEqual(this)) return false;
        Object this$corpId = this.getCorpId();
        Object other$corpId = other.getCorpId();
        // String equality is exact and case-sensitive, so ids that differ only in case make the
        // requests unequal.
        if (this$corpId == null ? other$corpId != null : !this$corpId.equals(other$corpId)) return false;
        Object this$suiteId = this.getSuiteId();
        Object other$suiteId = other.getSuiteId();
        if (this$suiteId == null ? other$suiteId != null : !this$suiteId.equals(other$suiteId)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WxAccessTokenRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $corpId = this.getCorpId();
        // With both ids null the hash is (59+43)*59+43 = 6061. An empty string hashes to 0, so an
        // empty corpId with a null suiteId gives 59*59+43 = 3524.
        result = result * PRIME + ($corpId == null ? 43 : $corpId.hashCode());
        Object $suiteId = this.getSuiteId();
        result = result * PRIME + ($suiteId == null ? 43 : $suiteId.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "WxAccessTokenRequest(corpId=" + this.getCorpId() + ", suiteId=" + this.getSuiteId() + ")";
    }
}
