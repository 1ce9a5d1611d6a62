/*
 * Carries a request with no fields of its own. Equality, hashing and printing treat every instance
 * as the same and ignore whatever state the OapiRequest superclass holds.
 */
package com.drararix.pti.oapi.domain.request.salary;

import com.drararix.pti.oapi.domain.request.OapiRequest;

public class OapiBusinessModelDataRequest extends OapiRequest {


    /**
     * Any two instances of this type compare equal, since no field is compared after the type
     * checks.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof OapiBusinessModelDataRequest)) return false;
        final OapiBusinessModelDataRequest other = (OapiBusinessModelDataRequest) o;
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof OapiBusinessModelDataRequest;
    }

    @Override
    public int hashCode() {
        int result = 1;
        return result;
    }

    @Override
    public String toString() {
        return "OapiBusinessModelDataRequest()";
    }
}
