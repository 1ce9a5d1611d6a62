/*
 * Maps a row of pti_device_emp_task: a task of some type for an eid on one device (amType plus
 * devNo), with its status, expected time, handling start and end, result message, an env value,
 * the operating uid and eid, and a dataExt extension string.
 */
package com.drararix.pti.device.dal.model.device;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import java.time.LocalDateTime;

import javax.persistence.Table;

/**
 * 设备人员相关任务表
 */
@Data
@Table(name = "pti_device_emp_task")
public class DeviceEmpTaskDO extends BaseDO {
    /**
     * 任务类型
     */
    private String taskType;

    private Integer eid;

    private String amType;

    private String devNo;

    /**
     * 任务状态
     */
    private String taskStatus;

    private LocalDateTime gmtHandleStart;

    private LocalDateTime gmtHandleEnd;

    private String message;

    private LocalDateTime gmtExpected;

    private String env;

    private Long operatorUid;

    private Integer operatorEid;

    /**
     * 扩展字段
     */
    private String dataExt;


    @Override
    protected String tableId() {
        return "4251";
    }

}
