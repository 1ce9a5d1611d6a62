/*
 * Config query that adds no fields of its own and carries only what AbstractQuery provides.
 */
package com.drararix.pti.device.dal.query.config;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class DeviceConfigQuery extends AbstractQuery {
}
