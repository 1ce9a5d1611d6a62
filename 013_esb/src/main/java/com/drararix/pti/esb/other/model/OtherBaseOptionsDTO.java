/*
 * Adds no fields to OtherBaseDTO. Equality needs only both objects to accept each other's type,
 * and every instance hashes to 1.
 */
package com.drararix.pti.esb.other.model;

import com.drararix.pti.esb.other.base.OtherBaseDTO;

public class OtherBaseOptionsDTO extends OtherBaseDTO {

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OtherBaseOptionsDTO)) return false;
        OtherBaseOptionsDTO other = (OtherBaseOptionsDTO) o;
        // With no fields declared here, passing the mutual canEqual check is enough for equality.
        if (!other.canEqual(this)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(Object other) {
        return other instanceof OtherBaseOptionsDTO;
    }

    @Override
    public int hashCode() {
        // Returning 1 always agrees with equals, because equal instances can never differ in hash.
        return 1;
    }

    @Override
    public String toString() {
        return "OtherBaseOptionsDTO()";
    }
}
