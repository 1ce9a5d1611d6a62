/*
 * Parameters for removing the person personId from the ISC device deviceId.
 */
package com.drararix.pti.device.platform.hik.isc.params;

import lombok.Data;

@Data
public class IscDelUserParam {
    private String deviceId;
    private String personId;

    public IscDelUserParam() {
    }

    public IscDelUserParam(String deviceId, String personId) {
        this.deviceId = deviceId;
        this.personId = personId;
    }
}
