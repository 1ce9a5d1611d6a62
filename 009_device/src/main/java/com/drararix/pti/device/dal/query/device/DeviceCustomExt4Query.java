/*
 * Query on a custom extension field by name and value, with a Boolean tg flag that may be null.
 */
package com.drararix.pti.device.dal.query.device;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceCustomExt4Query extends AbstractQuery {
    private String fieldName;
    private Boolean tg;
    private String fieldVal;
}
