/*
 * Holds filter values for device advanced settings, with Lombok accessors and equality that leaves
 * out AbstractQuery's fields.
 */
package com.drararix.pti.device.dal.query.setting;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@EqualsAndHashCode(callSuper = false)
@Data
public class DeviceAdvancedSettingQuery extends AbstractQuery {

    private String bid;

    private Integer isOfflineNotice;
}
