/*
 * Response counterpart that adds one string, oEid, to OtherBaseRespDTO. Equality, hash and text
 * form depend only on that field, and a null oEid equals only another null oEid.
 */
package com.drararix.pti.esb.other.model;

import com.drararix.pti.esb.other.base.OtherBaseRespDTO;

public class OtherBaseClockInRespDTO extends OtherBaseRespDTO {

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
        if (!(o instanceof OtherBaseClockInRespDTO)) return false;
        OtherBaseClockInRespDTO other = (OtherBaseClockInRespDTO) o;
        // other.canEqual(this) is checked so that equality stays symmetric if a subclass restricts
        // which types it accepts.
        if (!other.canEqual(this)) return false;
        Object this$oEid = this.getOEid();
        Object other$oEid = other.getOEid();
        if (this$oEid == null ? other$oEid != null : !this$oEid.equals(other$oEid)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OtherBaseClockInRespDTO;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $oEid = this.getOEid();
        // Null maps to 43, so an empty instance hashes to 102, and equal oEid strings give equal
        // hashes, as equals requires.
        result = result * PRIME + ($oEid == null ? 43 : $oEid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OtherBaseClockInRespDTO(oEid=" + this.getOEid() + ")";
    }
}
