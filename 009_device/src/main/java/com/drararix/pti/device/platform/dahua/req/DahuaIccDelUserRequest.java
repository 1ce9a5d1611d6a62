/*
 * Request to remove the person personCode from the ICC device deviceCode.
 */
package com.drararix.pti.device.platform.dahua.req;

import lombok.Data;

@Data
public class DahuaIccDelUserRequest {
    private String deviceCode;
    private String personCode;

    public DahuaIccDelUserRequest() {
    }

    public DahuaIccDelUserRequest(String deviceCode, String personCode) {
        this.deviceCode = deviceCode;
        this.personCode = personCode;
    }
}
