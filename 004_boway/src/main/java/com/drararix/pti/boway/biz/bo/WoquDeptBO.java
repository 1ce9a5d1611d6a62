/*
 * Holds one department record (company, identifiers, parent, name, status, unit code, dates,
 * business group, cancel flag) together with the operation to apply; Lombok generates accessors,
 * equals, hashCode and toString.
 */
package com.drararix.pti.boway.biz.bo;

import com.drararix.pti.boway.biz.enums.OperationEnum;

import lombok.Data;

/**
 * No field carries a validation constraint, every field is a reference type that may be null, and
 * the dates are plain strings whose format nothing here enforces.
 */
@Data
public class WoquDeptBO {
    /**
     * 公司
     */
    private Long cid;

    /**
     * 部门 id
     */
    private Integer did;

    /**
     * 部门bid
     */
    private String bid;

    /**
     * 上级部门
     */
    private Integer parentDid;

    /**
     * 名称
     */
    private String name;

    /**
     * 组织单元状态
     */
    private String organizationUnitStatus;

    /**
     * 单位编码
     */
    private String unitCode;

    /**
     * 开始日期
     */
    private String startDate;

    /**
     * 结束日期
     */
    private String endDate;

    /**
     * 业务组编码
     */
    private String businessGroupCode;

    /**
     * 业务组
     */
    private String businessGroup;

    /**
     * 取消状态
     */
    private String canceled;

    /**
     * 操作类型
     */
    private OperationEnum operationEnum;



}
