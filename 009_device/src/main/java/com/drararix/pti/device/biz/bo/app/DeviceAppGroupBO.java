/*
 * Lombok data holder for a group row; its equality ignores the inherited AbstractBase fields.
 */
package com.drararix.pti.device.biz.bo.app;

import com.drararix.commons.core.base.AbstractBase;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAppGroupBO extends AbstractBase {
    private String fkAppBid;
    private String groupId;
    private String groupName;
    private String bid;
}
