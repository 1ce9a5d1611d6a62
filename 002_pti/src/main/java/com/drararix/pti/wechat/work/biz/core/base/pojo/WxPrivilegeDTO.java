/*
 * Carries two allow-lists, party ids as Longs and user ids as Strings, in a bean whose equals,
 * hashCode and toString all cover both lists.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import java.util.List;

public class WxPrivilegeDTO {

    private List<Long> allowParty;

    private List<String> allowUser;

    public List<Long> getAllowParty() {
        return allowParty;
    }

    public List<String> getAllowUser() {
        return allowUser;
    }

    public void setAllowParty(List<Long> allowParty) {
        this.allowParty = allowParty;
    }

    public void setAllowUser(List<String> allowUser) {
        this.allowUser = allowUser;
    }

    /**
     * Two objects match only when canEqual on the other side agrees and each pair of lists is
     * either equal by List.equals or both null. Element order counts in the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof WxPrivilegeDTO)) return false;
        final WxPrivilegeDTO other = (WxPrivilegeDTO) o;
        if (!other.canEqual(this)) return false;
        final Object this$allowParty = this.getAllowParty();
        final Object other$allowParty = other.getAllowParty();
        if (this$allowParty == null ? other$allowParty != null : !this$allowParty.equals(other$allowParty))
            return false;
        final Object this$allowUser = this.getAllowUser();
        final Object other$allowUser = other.getAllowUser();
        if (this$allowUser == null ? other$allowUser != null : !this$allowUser.equals(other$allowUser)) return false;
        return true;
    }

    /**
     * A subclass can override this to refuse equality with a plain WxPrivilegeDTO, which keeps
     * equals symmetric.
     */
    protected boolean canEqual(Object other) {
        return other instanceof WxPrivilegeDTO;
    }

    /**
     * The lists are folded in the same order that equals checks them, and a null list adds 43.
     * With both lists null the result is 1*59+43=102, then 102*59+43=6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $allowParty = this.getAllowParty();
        result = result * PRIME + ($allowParty == null ? 43 : $allowParty.hashCode());
        final Object $allowUser = this.getAllowUser();
        result = result * PRIME + ($allowUser == null ? 43 : $allowUser.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "WxPrivilegeDTO(allowParty=" + this.getAllowParty() + ", allowUser=" + this.getAllowUser() + ")";
    }
}
