/*
 * Data object mapped to the dahua_task table; Lombok generates its accessors, and the base-class
 * hook tableId is answered with a fixed identifier.
 */
package com.drararix.pti.dahuaproperty.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * @desc:大华待办任务表
 */
@Table(name = "dahua_task")
@Data
public class DahuaTaskDO extends BaseDO {

    private Integer lockVersion;

    private Integer eid;

    private String formDataBid;

    private Long categoryId;

    private String taskId;

    private Integer taskStatus;

    private String taskRemark;

    private String approve;

    private String compensation;

    private String formType;

    private String employeeCode;

    private String formName;

    /**
     * Returns a constant, so every instance reports the same identifier whatever its field values.
     */
    @Override
    protected String tableId() {
        return "2338";
    }
}
