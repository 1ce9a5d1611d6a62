/*
 * Holds one third-party department entry as a row of esb_other_dept_record, with both its own
 * remote id and its parent's, so a flat set of rows still records the hierarchy. Lombok equality
 * ignores inherited BaseDO fields, and sendCount is a nullable Integer.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * <p>
 * 第三方部门记录表
 * </p>
 *
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode(callSuper = false)
@Table(name = "esb_other_dept_record")
public class EsbOtherDeptRecordDO extends BaseDO {

    /**
     * 关联任务表bid
     */
    private String taskBid;

    /**
     * 父部门id
     */
    private String otherParentDid;

    /**
     * 第三方部门ID
     */
    private String otherDid;

    /**
     * 部门编码
     */
    private String deptCode;

    /**
     * 部门名称
     */
    private String deptName;

    /**
     * 同步数据id
     */
    private String dataContentBid;

    /**
     * 执行状态
     */
    private String execStatus;

    /**
     * 部门状态
     */
    private String deptStatus;

    /**
     * 发送次数
     */
    private Integer sendCount;

    /**
     * 匹配规则
     */
    private String matchRule;

    /**
     * 数据来源
     */
    private String dataSource;

    /**
     * 错误信息
     */
    private String errMsg;

    /**
     * Like the clock-in record, this returns a fixed per-class literal that no row data changes.
     */
    @Override
    protected String tableId() {
        return "3550";
    }
}
