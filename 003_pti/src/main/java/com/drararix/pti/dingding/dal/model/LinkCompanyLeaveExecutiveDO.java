/*
 * Maps a row of link_company_leave_executive onto a BaseDO subclass, with Lombok @Data generating
 * its getters, setters, equals, hashCode and toString.
 */
package com.drararix.pti.dingding.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Table(name = "link_company_leave_executive")
@Data
public class LinkCompanyLeaveExecutiveDO extends BaseDO {

    /**
     * Returns a fixed identifier that BaseDO asks each subclass for, here tied to this table.
     */
    @Override
    protected String tableId() {
        return "3525";
    }
    private Integer eid;

    /**
    * 是否确认离职，0：否，1：是
    */
    private Byte resignConfirmStatus;

    /**
    * 确认人EID和OID
    */
    private String executiveName;

}
