/*
 * Holds a single verificationCid as an AbstractQuery whose equality, hash and string form depend
 * on that one field alone; nothing from the parent class is compared.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "通用request")
public class WechatCompanyRequest extends AbstractQuery {


    /**
     * verificationCid
     */
    @ApiModelProperty("verificationCid")
    private Long verificationCid;

    public Long getVerificationCid() {
        return this.verificationCid;
    }

    public void setVerificationCid(Long verificationCid) {
        this.verificationCid = verificationCid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WechatCompanyRequest)) return false;
        WechatCompanyRequest other = (WechatCompanyRequest) o;
        // The reverse canEqual check lets a subclass that overrides canEqual decline a match, so
        // a.equals(b) and b.equals(a) agree.
        if (!other.canEqual(this)) return false;
        Object this$verificationCid = this.getVerificationCid();
        Object other$verificationCid = other.getVerificationCid();
        // Null on both sides counts as equal; null on only one side is a mismatch.
        if (this$verificationCid == null ? other$verificationCid != null : !this$verificationCid.equals(other$verificationCid))
            return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof WechatCompanyRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $verificationCid = this.getVerificationCid();
        // With one field the hash is 59 plus that field's hash, so verificationCid 7 yields 66 and
        // a null yields 102.
        result = result * PRIME + ($verificationCid == null ? 43 : $verificationCid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "WechatCompanyRequest(verificationCid=" + this.getVerificationCid() + ")";
    }
}
