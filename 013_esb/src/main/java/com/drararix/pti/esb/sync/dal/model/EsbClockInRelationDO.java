/*
 * Lombok @Data entity mapped by @Table to esb_clock_in_relation. It pairs a local Integer eid with
 * the other side's id and employee code as strings, plus a sign time.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import java.time.LocalDateTime;

import javax.persistence.Table;

import lombok.Data;

@Table(name = "esb_clock_in_relation")
@Data
public class EsbClockInRelationDO extends BaseDO {

    private Integer eid;

    private String otherEid;

    private String otherEmpCode;

    private LocalDateTime signTime;

    private String uniqueCode;

    /**
     * Returns the same fixed identifier string on every call.
     */
    protected String tableId() {
        return "3614";
    }
}
