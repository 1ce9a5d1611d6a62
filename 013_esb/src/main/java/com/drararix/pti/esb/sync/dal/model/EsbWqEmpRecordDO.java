/*
 * Maps one row of table esb_wq_emp_record. Lombok's @Data generates getters, setters, equals,
 * hashCode and toString over the fields, and the remaining behaviour comes from BaseDO.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "esb_wq_emp_record")
public class EsbWqEmpRecordDO extends BaseDO {

    private String taskBid;
    private Integer eid;
    private Integer did;
    private String empCode;
    private String empName;
    private String mobile;
    private String idCardNo;
    private String gender;
    private String hiringStatus;
    private String dataContentBid;
    private String execStatus;
    private Integer sendCount;
    private String matchRule;
    private String errMsg;
    private String customField;

    /**
     * Overrides BaseDO's tableId with a fixed string. Each record class in this package returns
     * its own distinct value.
     */
    @Override
    protected String tableId() {
        return "3555";
    }

}
