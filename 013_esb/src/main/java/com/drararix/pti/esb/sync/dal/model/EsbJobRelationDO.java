/*
 * Row of the esb_job_relation table that links a wq job, by bid and code, to otherJobCode; Lombok
 * @Data generates its accessors.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "esb_job_relation")
@Data
public class EsbJobRelationDO extends BaseDO {

    private String wqJobBid;
    private String wqJobCode;
    private String otherJobCode;

    @Override
    protected String tableId() {
        return "3940";
    }
}
