/*
 * Maps one row of table esb_wq_job_record, with Lombok's @Data generating accessors, equals,
 * hashCode and toString.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "esb_wq_job_record")
public class EsbWqJobRecordDO extends BaseDO {

    private String taskBid;
    /**
     * Held as a String here, whereas the employee record types did as an Integer.
     */
    private String did;
    private String deptCode;
    private String jobCode;
    private String jobName;
    private String dataContentBid;
    private String execStatus;
    private String matchRule;

    @Override
    protected String tableId() {
        return "3938";
    }
}
