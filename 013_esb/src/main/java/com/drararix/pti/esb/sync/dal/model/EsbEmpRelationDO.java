/*
 * Lombok @Data entity mapped to esb_emp_relation, linking a local Integer eid to the other side's
 * id and employee code.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Table(name = "esb_emp_relation")
@Data
public class EsbEmpRelationDO extends BaseDO {

    private Integer eid;

    private String otherEid;

    private String otherEmpCode;

    protected String tableId() {
        return "3547";
    }
}
