/*
 * Login user name, password and device type of a Dahua device. Since callSuper is false, equality
 * ignores inherited fields.
 */
package com.drararix.pti.device.domain.dto.custom;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DahuaDeviceInfoDTO extends AbstractBase {
    private String userName;
    private String pwd;
    private String devType;
}
