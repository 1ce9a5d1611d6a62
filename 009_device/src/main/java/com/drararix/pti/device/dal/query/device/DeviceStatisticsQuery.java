/*
 * Holds device statistics filters as a Lombok @Data bean on AbstractQuery.
 */
package com.drararix.pti.device.dal.query.device;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

@Data
public class DeviceStatisticsQuery extends AbstractQuery {
    private String amType;

    private Integer hasDev;

    public DeviceStatisticsQuery() {
    }

    /**
     * Stores cid only through the setter inherited from AbstractQuery, leaving amType and hasDev
     * null.
     */
    public DeviceStatisticsQuery(Long cid) {
        this.setCid(cid);
    }

}
