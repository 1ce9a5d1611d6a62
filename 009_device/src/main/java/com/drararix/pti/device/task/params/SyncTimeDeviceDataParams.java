/*
 * Parameters for a device data sync: sync type, cids and hours to look back, plus AbstractQuery's
 * fields.
 */
package com.drararix.pti.device.task.params;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;

import java.util.List;

@Data
public class SyncTimeDeviceDataParams extends AbstractQuery {
    /**
     * 同步的方式
     */
    private String type;
    private List<Long> cids;
    /**
     * 单位小时
     */
    private Integer beforeHours;
}
