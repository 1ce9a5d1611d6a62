/*
 * Maps one esb_position_relation row, pairing a position's bid and code with the id and code the
 * same position has in another HR system.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "esb_position_relation")
public class EsbPositionRelationDO extends BaseDO {
    /**
     * 岗位wq bid(岗位id)
     */
    private String wqPositionBid;
    /**
     * 岗位wq code
     */
    private String wqPositionCode;
    /**
     * 其他人力系统 岗位id
     */
    private String otherPositionId;
    /**
     * 其他人力系统 岗位code
     */
    private String otherPositionCode;

    /**
     * Returns a fixed table id string.
     */
    protected String tableId() {
        return "3943";
    }

}
