/*
 * Persistent row of pti_device_app_group that links a group id and name to an app through
 * fkAppBid.
 */
package com.drararix.pti.device.dal.model.app;

import com.drararix.commons.core.base.dataobject.BaseDO;
import javax.persistence.Table;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Table(name = "pti_device_app_group")
@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAppGroupDO extends BaseDO {

    @Override
    protected String tableId() {
        // The table code is reported through BaseDO's tableId hook; each DO here returns a
        // different one.
        return "5101";
    }
    private String groupId;
    private String groupName;
    private String fkAppBid;
}
