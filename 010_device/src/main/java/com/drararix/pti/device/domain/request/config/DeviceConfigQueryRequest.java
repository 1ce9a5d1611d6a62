/*
 * Query parameters for looking up device configuration, adding one optional targetCid to whatever
 * AbstractQuery supplies; no constraint forces it to be present.
 */
package com.drararix.pti.device.domain.request.config;

import com.drararix.commons.core.base.query.AbstractQuery;

public class DeviceConfigQueryRequest extends AbstractQuery {

    private Long targetCid;


    public Long getTargetCid() {
        return targetCid;
    }

    public void setTargetCid(Long targetCid) {
        this.targetCid = targetCid;
    }

    @Override
    public String toString() {
        return "DeviceConfigQueryRequest(targetCid=" + this.getTargetCid() + ")";
    }

    /**
     * Only targetCid is compared; anything inherited from AbstractQuery is ignored by equals,
     * hashCode and toString alike.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof DeviceConfigQueryRequest)) return false;
        final DeviceConfigQueryRequest other = (DeviceConfigQueryRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$targetCid = this.getTargetCid();
        final Object other$targetCid = other.getTargetCid();
        if (this$targetCid == null ? other$targetCid != null : !this$targetCid.equals(other$targetCid)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof DeviceConfigQueryRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $targetCid = this.getTargetCid();
        // A null targetCid hashes to 1*59+43 = 102.
        result = result * PRIME + ($targetCid == null ? 43 : $targetCid.hashCode());
        return result;
    }
}
