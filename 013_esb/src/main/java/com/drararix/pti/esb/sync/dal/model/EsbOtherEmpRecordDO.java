/*
 * Lombok @Data record mapped to table esb_other_emp_record, holding one employee's details from a
 * sync task together with its execution status, send count, match rule, data source and error
 * message.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * @ClassName EsbOtherEmpRecordDO
 * @Description 员工同步记录表
 */
@Data
@Table(name = "esb_other_emp_record")
public class EsbOtherEmpRecordDO extends BaseDO {

    private String taskBid;

    private String otherEid;

    private String empCode;

    private String empName;

    private String mobile;

    private String idCardNo;

    private String gender;

    private String deptId;

    private String deptCode;

    private String hiringStatus;

    private String dataContentBid;

    private String execStatus;

    /**
     * Boxed Integer, so a row with no count set reads back as null rather than 0.
     */
    private Integer sendCount;

    private String matchRule;

    private String dataSource;

    private String errMsg;

    /**
     * Overrides BaseDO's tableId with a fixed string that is the same for every instance.
     */
    @Override
    protected String tableId() {
        return "3551";
    }
}
