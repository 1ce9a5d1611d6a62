/*
 * Holds the device serial numbers for a device query, adding them to what DahuaIccAbstractQuery
 * provides.
 */
package com.drararix.pti.device.platform.dahua.req;

import com.drararix.pti.device.platform.dahua.common.DahuaIccAbstractQuery;

import java.util.Collections;
import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class DahuIccDeviceQueryRequest extends DahuaIccAbstractQuery {
    private List<String> deviceSns;

    public DahuIccDeviceQueryRequest(List<String> deviceSns) {
        this.deviceSns = deviceSns;
    }

    public DahuIccDeviceQueryRequest(String deviceSn) {
        // singletonList gives an immutable one-element list, so adding to deviceSns afterwards
        // throws UnsupportedOperationException.
        this.deviceSns = Collections.singletonList(deviceSn);
    }
}
