/*
 * Carries only a device id on top of AbstractBase; equals and hashCode consider deviceId alone.
 */
package com.drararix.pti.device.platform.hik.yunmou.dto;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class HikYunMouDeviceDTO extends AbstractBase {
    private String deviceId;
}
