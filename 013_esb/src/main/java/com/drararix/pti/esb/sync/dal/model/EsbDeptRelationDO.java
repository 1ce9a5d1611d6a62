/*
 * Lombok @Data entity mapped to esb_dept_relation, linking a local Integer did and department code
 * to the other side's id and code.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Table(name = "esb_dept_relation")
@Data
public class EsbDeptRelationDO extends BaseDO {

    private Integer did;

    private String deptCode;

    private String otherDid;

    private String otherDeptCode;

    /**
     * Returns a fixed identifier string.
     */
    protected String tableId() {
        return "3546";
    }
}
