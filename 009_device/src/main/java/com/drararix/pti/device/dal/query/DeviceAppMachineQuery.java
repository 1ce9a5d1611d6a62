/*
 * Query filters for app machines by device number, status and owning app bid, added on top of
 * AbstractQuery.
 */
package com.drararix.pti.device.dal.query;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceAppMachineQuery extends AbstractQuery {
    private String devNo;
    private Integer status;
    private String fkAppBid;
}
