/*
 * Maps one row of table esb_wq_position_record. Its fields match the job record's, with position
 * code and name in place of job code and name.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * @ClassName EsbWqPositionRecordDO
 */
@Data
@Table(name = "esb_wq_position_record")
public class EsbWqPositionRecordDO extends BaseDO {

    private String taskBid;
    private String did;
    private String deptCode;
    private String positionCode;
    private String positionName;
    private String dataContentBid;
    private String execStatus;
    private String matchRule;

    /**
     * Returns this class's fixed tableId string for BaseDO, distinct from the job and employee
     * records.
     */
    @Override
    protected String tableId() {
        return "3941";
    }
}
