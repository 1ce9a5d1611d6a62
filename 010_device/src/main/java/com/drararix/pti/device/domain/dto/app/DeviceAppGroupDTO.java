/*
 * Links a group id and group name to a device app through fikAppBid. Since callSuper is false,
 * equality leaves out inherited fields.
 */
package com.drararix.pti.device.domain.dto.app;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAppGroupDTO extends AbstractBase {
    private String bid;
    private String fikAppBid;
    private String groupId;
    private String groupName;
}
