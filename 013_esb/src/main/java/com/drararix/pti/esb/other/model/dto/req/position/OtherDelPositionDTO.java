/*
 * Carries a request to delete a position in the third-party system, identified only by its
 * position code.
 */
package com.drararix.pti.esb.other.model.dto.req.position;

import com.drararix.pti.esb.other.model.OtherBasePositionDTO;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * 第三方删除职位
 */
@ToString
@EqualsAndHashCode(callSuper = false)
public class OtherDelPositionDTO extends OtherBasePositionDTO {
    /**
     * This is the only field in Lombok's equals and hashCode, since inherited fields are excluded.
     */
    private String positionCode;

    public String getPositionCode() {
        return this.positionCode;
    }

    public void setPositionCode(String positionCode) {
        this.positionCode = positionCode;
    }
}
