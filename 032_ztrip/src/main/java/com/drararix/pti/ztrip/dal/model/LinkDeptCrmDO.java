/*
 * Maps one row of the link_dept_crm table to a department record that holds both the local ids and
 * the CRM ids. Lombok's @Data generates the accessors, and the base fields come from BaseDO.
 */
package com.drararix.pti.ztrip.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_dept_crm")
public class LinkDeptCrmDO extends BaseDO {

    /**
     * 乐观锁
     */
    private Integer lockVersion;

    /**
     * 部门id
     */
    private Integer did;

    /**
     * 上级部门
     */
    private Integer pid;

    /**
     * 部门编码
     */
    private String code;

    /**
     * 部门名称
     */
    private String deptname;

    /**
     * crm上级部门id
     */
    private Integer crmpid;

    /**
     * crm部门id
     */
    private Integer crmdid;

    /**
     * Overrides the BaseDO hook so that it returns a fixed string constant identifying this table.
     */
    @Override
    protected String tableId() {
        return "1998";
    }
}
