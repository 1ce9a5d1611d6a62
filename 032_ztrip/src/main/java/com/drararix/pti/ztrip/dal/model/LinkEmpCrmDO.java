/*
 * Maps one row of the link_emp_crm table to an employee record that holds department, contact and
 * external user fields. Lombok's @Data generates the accessors, and the base fields come from
 * BaseDO.
 */
package com.drararix.pti.ztrip.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_emp_crm")
public class LinkEmpCrmDO extends BaseDO {

    /**
     * 乐观锁
     */
    private Integer lockVersion;

    /**
     * 员工id
     */
    private Integer eid;

    /**
     * 部门id
     */
    private Integer did;

    /**
     * 员工工号
     */
    private String empCode;

    /**
     * 员工姓名
     */
    private String fullname;

    /**
     * 性别
     */
    private String gender;

    /**
     * 员工手机号
     */
    private String phone;

    /**
     * 外部用户id
     */
    private String openUserId;

    /**
     * Overrides the BaseDO hook so that it returns a fixed string constant identifying this table.
     */
    @Override
    protected String tableId() {
        return "1999";
    }
}
