/*
 * Request-side object that adds a single string, oDid, to OtherBaseDTO and defines equals,
 * hashCode and toString from that field alone, treating two null values as equal.
 */
package com.drararix.pti.esb.other.model;

import com.drararix.pti.esb.other.base.OtherBaseDTO;

public class OtherBaseDeptDTO extends OtherBaseDTO {
    private String oDid;

    public String getODid() {
        return oDid;
    }

    public void setODid(String oDid) {
        this.oDid = oDid;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OtherBaseDeptDTO)) return false;
        OtherBaseDeptDTO other = (OtherBaseDeptDTO) o;
        // Both sides must accept each other's type before the field is compared, which keeps
        // equals symmetric with subclasses.
        if (!other.canEqual(this)) return false;
        Object this$oDid = this.getODid();
        Object other$oDid = other.getODid();
        if (this$oDid == null ? other$oDid != null : !this$oDid.equals(other$oDid)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OtherBaseDeptDTO;
    }

    @Override
    public int hashCode() {
        int PRIME = 59;
        int result = 1;
        Object $oDid = this.getODid();
        // With oDid "a" (hash 97) the result is 1 * 59 + 97 = 156, and with null it is 102.
        result = result * PRIME + ($oDid == null ? 43 : $oDid.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OtherBaseDeptDTO(oDid=" + this.getODid() + ")";
    }
}
