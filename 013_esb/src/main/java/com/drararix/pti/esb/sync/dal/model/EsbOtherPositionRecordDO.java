/*
 * Maps one row of esb_other_position_record, tying a department's position code and name to a task
 * bid, with the row's execution status and match-rule text.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "esb_other_position_record")
public class EsbOtherPositionRecordDO extends BaseDO {
    /**
     * 任务bid
     */
    private String taskBid;
    /**
     * 部门code
     */
    private String deptCode;
    /**
     * 岗位code
     */
    private String positionCode;
    /**
     * 岗位名称
     */
    private String positionName;
    /**
     * 此条数据的唯一标识
     */
    private String dataContentBid;
    /**
     * 执行状态
     */
    private String execStatus;
    /**
     * 匹配规则描述
     */
    private String matchRule;

    /**
     * Returns a fixed table id string, the same for every instance of this class.
     */
    protected String tableId() {
        return "3942";
    }

}
