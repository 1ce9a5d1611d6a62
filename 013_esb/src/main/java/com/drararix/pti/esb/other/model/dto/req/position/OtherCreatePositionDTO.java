/*
 * Carries a request to create a position in the third-party system. It gives the owning department
 * code plus the position's own code and name, all read and written through plain getters and
 * setters.
 */
package com.drararix.pti.esb.other.model.dto.req.position;

import com.drararix.pti.esb.other.model.OtherBasePositionDTO;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 第三方新建职位
 */
@ToString
@EqualsAndHashCode(callSuper = false)
public class OtherCreatePositionDTO extends OtherBasePositionDTO {
    /**
     * With callSuper false, Lombok's equals and hashCode compare only deptCode, positionCode and
     * positionName, not the fields of OtherBasePositionDTO.
     */
    private String deptCode;
    private String positionCode;
    private String positionName;

    public String getDeptCode() {
        return this.deptCode;
    }

    public String getPositionCode() {
        return this.positionCode;
    }

    public String getPositionName() {
        return this.positionName;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }
}
