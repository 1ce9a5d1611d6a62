/*
 * Request object that adds one string, oEid, to OtherBaseDTO. equals, hashCode and toString use
 * only that field, and two null oEid values compare equal.
 */
package com.drararix.pti.esb.other.model;

import com.drararix.pti.esb.other.base.OtherBaseDTO;

public class OtherBaseEmpDTO extends OtherBaseDTO {

    private String oEid;

    public String getOEid() {
        return oEid;
    }

    public void setOEid(String oEid) {
        this.oEid = oEid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OtherBaseEmpDTO)) return false;
        OtherBaseEmpDTO other = (OtherBaseEmpDTO) o;
        // The reverse canEqual check keeps equals symmetric when a subclass limits which types it
        // will match.
        if (!other.canEqual(this)) return false;
        Object this$oEid = this.getOEid();
        Object other$oEid = other.getOEid();
        if (this$oEid == null ? other$oEid != null : !this$oEid.equals(other$oEid)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OtherBaseEmpDTO;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $oEid = this.getOEid();
        // For oEid "b" (hash 98) the result is 1 * 59 + 98 = 157. A null oEid gives 102.
        result = result * PRIME + ($oEid == null ? 43 : $oEid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OtherBaseEmpDTO(oEid=" + this.getOEid() + ")";
    }
}
