/*
 * Holds the business id used to delete a leave-executive record. bid is required and may be at
 * most 32 characters long. Equality, hashing and toString rest on bid alone. This class matches
 * the executive delete request field for field, yet instances of the two types never compare
 * equal, because each instanceof check names its own class.
 */
package com.drararix.pti.dingding.domain.request.bops;

import com.drararix.commons.core.base.AbstractBase;

import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

public class LinkCompanyLeaveExecutiveDeleteRequest extends AbstractBase {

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
     * Returns true for the same instance, and otherwise for another instance of this type whose
     * bid is equal or likewise null.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LinkCompanyLeaveExecutiveDeleteRequest)) return false;
        LinkCompanyLeaveExecutiveDeleteRequest that = (LinkCompanyLeaveExecutiveDeleteRequest) o;
        if (!that.canEqual(this)) return false;
        Object this$bid = getBid();
        Object that$bid = that.getBid();
        return this$bid == null ? that$bid == null : this$bid.equals(that$bid);
    }

    protected boolean canEqual(Object other) {
        return other instanceof LinkCompanyLeaveExecutiveDeleteRequest;
    }

    /**
     * A bid of "a" hashes to 1*59+97 = 156, since "a".hashCode() is 97.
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
        return "LinkCompanyLeaveExecutiveDeleteRequest(bid=" + getBid() + ")";
    }
}
