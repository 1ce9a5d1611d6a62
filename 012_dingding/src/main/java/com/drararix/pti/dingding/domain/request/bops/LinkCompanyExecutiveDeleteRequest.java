/*
 * Holds the single business id used to delete a link company executive record. bid is required and
 * may be at most 32 characters long. Equality, hashing and toString all depend on that one field.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.commons.core.base.AbstractBase;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class LinkCompanyExecutiveDeleteRequest extends AbstractBase {

    @NotNull(message = "业务id不能为空")
    @Size(max = 32, message = "业务id长度必须小于32")
    private String bid;

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    /**
     * Two requests are equal when both bid values are null or both are equal strings. Superclass
     * state plays no part.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkCompanyExecutiveDeleteRequest)) return false;
        LinkCompanyExecutiveDeleteRequest that = (LinkCompanyExecutiveDeleteRequest) o;
        if (!that.canEqual(this)) return false;
        Object this$bid = getBid();
        Object that$bid = that.getBid();
        return this$bid == null ? that$bid == null : this$bid.equals(that$bid);
    }

    protected boolean canEqual(Object other) {
        return other instanceof LinkCompanyExecutiveDeleteRequest;
    }

    /**
     * A null bid hashes to 1*59+43 = 102.
     */
    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $bid = getBid();
        result = result * PRIME + ($bid == null ? 43 : $bid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "LinkCompanyExecutiveDeleteRequest(bid=" + getBid() + ")";
    }
}
