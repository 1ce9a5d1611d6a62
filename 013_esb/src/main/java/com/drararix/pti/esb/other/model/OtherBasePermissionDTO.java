/*
 * Adds no fields to OtherBaseDTO, so instances of this class compare equal to one another and all
 * hash to 1.
 */
package com.drararix.pti.esb.other.model;

import com.drararix.pti.esb.other.base.OtherBaseDTO;

public class OtherBasePermissionDTO extends OtherBaseDTO {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OtherBasePermissionDTO)) return false;
        OtherBasePermissionDTO other = (OtherBasePermissionDTO) o;
        // Equality rests only on both objects accepting each other's type, because there are no
        // fields of this class to compare.
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OtherBasePermissionDTO;
    }

    @Override
    public int hashCode() {
        // A constant hash agrees with equals, since all equal instances return the same value 1.
        return 1;
    }

    @Override
    public String toString() {
        return "OtherBasePermissionDTO()";
    }
}
