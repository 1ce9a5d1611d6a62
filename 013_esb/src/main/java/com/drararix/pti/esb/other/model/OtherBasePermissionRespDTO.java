/*
 * Adds no fields to OtherBaseRespDTO. Two instances of this class are always equal, share hash 1
 * and print as the bare class name.
 */
package com.drararix.pti.esb.other.model;

import com.drararix.pti.esb.other.base.OtherBaseRespDTO;

public class OtherBasePermissionRespDTO extends OtherBaseRespDTO {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OtherBasePermissionRespDTO)) return false;
        OtherBasePermissionRespDTO other = (OtherBasePermissionRespDTO) o;
        // After the mutual type check nothing remains to compare, since this class declares no
        // fields.
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OtherBasePermissionRespDTO;
    }

    @Override
    public int hashCode() {
        // Every instance returns 1, which keeps hashCode consistent with equals, where all
        // instances of this class match.
        return 1;
    }

    @Override
    public String toString() {
        return "OtherBasePermissionRespDTO()";
    }
}
