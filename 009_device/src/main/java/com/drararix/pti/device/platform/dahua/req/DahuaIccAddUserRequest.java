/*
 * Request to add a person to an ICC device with code, name and face picture. The four-argument
 * constructor fills every field.
 */
package com.drararix.pti.device.platform.dahua.req;

import lombok.Data;

@Data
public class DahuaIccAddUserRequest {
    private String deviceCode;
    private String personCode;
    private String personName;
    private String facePicture;

    public DahuaIccAddUserRequest() {
    }

    public DahuaIccAddUserRequest(String deviceCode, String personCode, String personName, String facePicture) {
        this.deviceCode = deviceCode;
        this.personCode = personCode;
        this.personName = personName;
        this.facePicture = facePicture;
    }
}
