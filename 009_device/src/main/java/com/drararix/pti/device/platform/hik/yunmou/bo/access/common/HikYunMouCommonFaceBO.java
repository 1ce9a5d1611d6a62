/*
 * Carries a person's name and face image URL for one device serial and employee number. The
 * two-argument constructor fills only device and employee, so name and faceURL stay null until
 * set; equality ignores inherited AbstractBase state.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.access.common;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HikYunMouCommonFaceBO extends AbstractBase {
    private String name;
    private String faceURL;
    private String deviceSerial;
    private String employeeNo;

    public HikYunMouCommonFaceBO() {
    }

    public HikYunMouCommonFaceBO(String deviceSerial, String employeeNo) {
        this.deviceSerial = deviceSerial;
        this.employeeNo = employeeNo;
    }
}
