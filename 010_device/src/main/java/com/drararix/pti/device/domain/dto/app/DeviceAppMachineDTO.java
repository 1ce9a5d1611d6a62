/*
 * Binds a device id and device number to an app through fkAppBid. Since callSuper is false,
 * equality leaves out inherited fields.
 */
package com.drararix.pti.device.domain.dto.app;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAppMachineDTO extends AbstractBase {
    private String bid;
    private String fkAppBid;
    private String deviceId;
    private String devNo;
}
