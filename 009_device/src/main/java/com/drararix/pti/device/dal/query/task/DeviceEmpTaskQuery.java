/*
 * Holds filter values for device employee tasks: task type and device number each as a single
 * value or a list, plus two pairs of date-time bounds. Lombok generates accessors, and equality
 * leaves out AbstractQuery's fields.
 */
package com.drararix.pti.device.dal.query.task;

import com.drararix.commons.core.base.query.AbstractQuery;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.time.LocalDateTime;
import java.util.List;

/**
 * 设备人员任务表
 */

@EqualsAndHashCode(callSuper = false)
@Data
public class DeviceEmpTaskQuery extends AbstractQuery {
    /**
     * 业务主体id
     */
    private String bid;
    /**
     * 设备服务器环境
     */
    private String env;

    private String taskType;

    private List<String> taskTypeList;
    /**
     * 员工id
     */
    private List<Integer> eids;
    /**
     * 人员操作类型
     */
    private String amType;
    /**
     * 任务状态
     */
    private String taskStatus;
    /**
     * 设备sn。
     */
    private String devNo;
    /**
     * 设备sn。
     */
    private List<String> devNos;

    private LocalDateTime gmtExpectedStart;

    private LocalDateTime gmtExpectedEnd;

    private LocalDateTime gmtCreateStart;

    private LocalDateTime gmtCreateEnd;

    public DeviceEmpTaskQuery() {}

    /**
     * Sets cid through the setter inherited from AbstractQuery, and every other field stays null.
     */
    public DeviceEmpTaskQuery(Long cid) {
        setCid(cid);
    }
}
