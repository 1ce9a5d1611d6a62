/*
 * Maps a per-amType row of pti_device_statistics with a device count and a hasDev flag, and
 * hand-written getters replace nulls with defaults.
 */
package com.drararix.pti.device.dal.model.device;

import com.drararix.commons.core.base.dataobject.BaseDO;
import com.drararix.pti.device.biz.cons.DeviceEnableStatus;

import javax.persistence.Table;

import lombok.Data;

/**
 * 设备统计
 *
 */
@Data
@Table(name = "pti_device_statistics")
public class DeviceStatisticsDO extends BaseDO {
    private static final long serialVersionUID = -5400171726207143285L;
    private String amType;
    private Integer devCount;
    private Integer hasDev;

    /**
     * A null count reads as 0, so callers can add or compare without null checks; Lombok keeps
     * this getter instead of generating one.
     */
    public Integer getDevCount() {
        return devCount == null ? 0 : devCount;
    }

    /**
     * A missing flag reads as the DISABLE status value rather than null.
     */
    public Integer getHasDev() {
        return hasDev == null ? DeviceEnableStatus.DISABLE.getStatus() : hasDev;
    }

    @Override
    protected String tableId() {
        return "4000";
    }
}
