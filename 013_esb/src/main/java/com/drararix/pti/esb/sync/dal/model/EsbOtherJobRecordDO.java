/*
 * Lombok @Data record mapped to table esb_other_job_record, holding a job's code, name and
 * department code from a sync task, plus its execution status and match rule.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

/**
 * @ClassName EsbOtherJobRecordDO
 * @Description 职务同步记录表
 */
@Data
@Table(name = "esb_other_job_record")
public class EsbOtherJobRecordDO extends BaseDO {

    private String taskBid;

    private String deptCode;

    private String jobCode;

    private String jobName;

    private String dataContentBid;

    private String execStatus;

    private String matchRule;

    /**
     * Returns a constant table id, distinct from the employee and option records.
     */
    @Override
    protected String tableId() {
        return "3939";
    }
}
