/*
 * Request body with no fields of its own. Equality, hashing and the text form are written by hand,
 * so two instances are equal exactly when each accepts the other through canEqual.
 */
package com.drararix.pti.device.domain.request.core;

import com.drararix.commons.core.base.AbstractBase;

import io.swagger.annotations.ApiModel;

/**
 * @Description: 设备协议请求
 */
@ApiModel("设备协议请求")
public class DeviceAmTypeRequest extends AbstractBase {


    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DeviceAmTypeRequest)) return false;
        final DeviceAmTypeRequest other = (DeviceAmTypeRequest) o;
        // Asking the other object's canEqual keeps equality symmetric if a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DeviceAmTypeRequest;
    }

    @Override
    public int hashCode() {
        // The hash is the constant 1, which stays consistent with equals because equals compares
        // no field state.
        int result = 1;
        return result;
    }

    public String toString() {
        return "DeviceAmTypeRequest()";
    }
}
