/*
 * Describes a device by group id, serial and validation code. The three-argument constructor sets
 * all of them at once; the no-argument one leaves them null for setters to fill. Equality uses
 * only these three fields.
 */
package com.drararix.pti.device.platform.hik.yunmou.bo.device;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HikYunMouDeviceBO extends AbstractBase {
    private String groupId;
    private String deviceSerial;
    private String validateCode;

    public HikYunMouDeviceBO() {
    }

    public HikYunMouDeviceBO(String groupId, String deviceSerial, String validateCode) {
        this.groupId = groupId;
        this.deviceSerial = deviceSerial;
        this.validateCode = validateCode;
    }
}
