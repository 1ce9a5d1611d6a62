/*
 * Maps a row of pti_device_task: a typed task against one device, with its status, expected time,
 * handling start and end, message, environment, operator uid and eid, and a dataExt string; Lombok
 * generates accessors.
 */
package com.drararix.pti.device.dal.model.device;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.Data;

@Table(name = "pti_device_task")
@Data
public class DeviceTaskDO extends BaseDO {
    private String taskType;
    private String amType;
    private String devNo;
    private String taskStatus;
    private LocalDateTime gmtHandleStart;
    private LocalDateTime gmtHandleEnd;
    private String message;
    private LocalDateTime gmtExpected;
    private String env;
    private Long operatorUid;
    private Integer operatorEid;
    private String dataExt;

    @Override
    protected String tableId() {
        return "3611";
    }
}
