/*
 * Maps a row of the pti_device_login_log table, holding a device number, two type strings and the
 * trigger time; Lombok @Data generates the accessors.
 */
package com.drararix.pti.device.dal.model.device;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.Data;

@Data
@Table(name = "pti_device_login_log")
public class DeviceLoginLogDO extends BaseDO {
    private String amType;
    private String devNo;
    private String type;
    private LocalDateTime gmtTrigger;

    /**
     * Answers the BaseDO hook with a fixed table id, distinct from the other entities here.
     */
    @Override
    protected String tableId() {
        return "2436";
    }
}
