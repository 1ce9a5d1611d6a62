/*
 * Login log query with an orderBy string and a trigger-time window bounded by gmtTriggerStart and
 * gmtTriggerEnd.
 */
package com.drararix.pti.device.dal.query.device;

import java.time.LocalDateTime;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceLoginLogQuery extends AbstractQuery {
    private String orderBy;
    private LocalDateTime gmtTriggerStart;
    private LocalDateTime gmtTriggerEnd;
}
