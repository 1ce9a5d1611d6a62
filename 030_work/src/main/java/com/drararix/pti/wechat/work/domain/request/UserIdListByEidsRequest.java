/*
 * Carries a cid and a list of eids as one AbstractQuery, with equality, hashing and a readable
 * string built only from those two fields; nothing from the parent class is compared.
 */
package com.drararix.pti.wechat.work.domain.request;

import com.drararix.commons.core.base.query.AbstractQuery;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "通用request")
public class UserIdListByEidsRequest extends AbstractQuery {
    /**
     * cid
     */
    @ApiModelProperty("cid")
    private Long cid;
    /**
     * eids
     */
    @ApiModelProperty("eids")
    private List<Integer> eids;

    public Long getCid() {
        return this.cid;
    }

    public List<Integer> getEids() {
        return this.eids;
    }

    public void setCid(Long cid) {
        this.cid = cid;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list also change equals,
     * hashCode and toString of this request.
     */
    public void setEids(List<Integer> eids) {
        this.eids = eids;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof UserIdListByEidsRequest)) return false;
        UserIdListByEidsRequest other = (UserIdListByEidsRequest) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual refuse a match
        // in both directions, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        Object this$cid = this.getCid();
        Object other$cid = other.getCid();
        if (this$cid == null ? other$cid != null : !this$cid.equals(other$cid)) return false;
        Object this$eids = this.getEids();
        Object other$eids = other.getEids();
        if (this$eids == null ? other$eids != null : !this$eids.equals(other$eids)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof UserIdListByEidsRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        Object $cid = this.getCid();
        // A null field adds 43 instead of a hash. With both fields null the result is
        // (1*59+43)*59+43 = 6061. With cid 5 and an empty list it is (59+5)*59+1 = 3777.
        result = result * PRIME + ($cid == null ? 43 : $cid.hashCode());
        Object $eids = this.getEids();
        result = result * PRIME + ($eids == null ? 43 : $eids.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "UserIdListByEidsRequest(cid=" + this.getCid() + ", eids=" + this.getEids() + ")";
    }
}
