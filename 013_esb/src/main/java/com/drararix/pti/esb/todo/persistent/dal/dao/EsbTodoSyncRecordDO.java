/*
 * Row of the esb_todo_sync_record table, named by @Table; Lombok generates accessors, toString,
 * equals and hashCode, and EsbTodoSyncRecordDao reads and writes it.
 */
package com.drararix.pti.esb.todo.persistent.dal.dao;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * callSuper = false makes equals and hashCode use only the fields declared here, ignoring
 * inherited BaseDO fields.
 */
@Data
@EqualsAndHashCode(callSuper = false)
@Table(name = "esb_todo_sync_record")
public class EsbTodoSyncRecordDO extends BaseDO {

    private String opt;

    private String auditorEids;

    private String ccEids;

    private String procStatus;

    private String bizId;

    private String title;

    /**
     * 操作人编号
     * */
    private Integer operatorEid;

    /**
     * 节点编号
     * */
    private String currentTaskId;

    /**
     * 目录编号
     * */
    private Long categoryId;

    /**
     * 流程编号
     * */
    private String dataBid;

    /**
     * 操作时间
     * */
    private Long time;

    /**
     * 流程名
     * */
    private String workflowName;

    /**
     * 节点名
     * */
    private String currentTaskName;

    /**
     * 申请人编号
     * */
    private Integer applicantEid;
    /**
     * 申请人名称
     * */
    private String applicantName;

    private String todoId;

    private String realOpt;

    private String execResult;

    private String errorMsg;

    private String extraData;

    private String checkType;

    /**
     * Integer rather than int, so it can be null when unset.
     */
    private Integer retryTimes;

    /**
     * Fixed literal handed to BaseDO through this hook, not derived from the table name.
     */
    @Override
    protected String tableId() {
        return "4121";
    }
}
