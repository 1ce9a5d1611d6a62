/*
 * Carries a request to create a department in the third-party system: the department code, its
 * name and the parent department code. The values are held as plain fields and are set and read
 * through hand-written accessors.
 */
package com.drararix.pti.esb.other.model.dto.req.org;

import com.drararix.pti.esb.other.model.OtherBaseDeptDTO;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 三方系统新建部门
 */
@ToString
@EqualsAndHashCode(callSuper = false)
public class OtherCreateDeptDTO extends OtherBaseDeptDTO {
    /**
     * Lombok builds equals and hashCode from these three fields only. Because callSuper is false,
     * fields inherited from OtherBaseDeptDTO never affect them.
     */
    private String deptCode;
    private String deptName;
    private String parentDeptCode;

    public String getDeptCode() {
        return this.deptCode;
    }

    public String getDeptName() {
        return this.deptName;
    }

    public String getParentDeptCode() {
        return this.parentDeptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setParentDeptCode(String parentDeptCode) {
        this.parentDeptCode = parentDeptCode;
    }
}
