/*
 * Persistent record for the company table, holding a company's name, code, type, binding state,
 * admin account details, environment and operator.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "company")
@Data
@EqualsAndHashCode(callSuper = false)
public class CompanyDO extends BaseDO {

    private Integer lockVersion;

    private String name;

    private String companyCode;

    private String companyType;

    /**
     * Boxed Integer, so a state that was never set reads as null, not 0.
     */
    private Integer bindingState;

    /**
     * Long rather than long, so a missing admin uid stays null instead of becoming 0.
     */
    private Long adminUid;

    private String adminAccount;

    private String adminPassword;

    private String environment;

    private String operatorUser;

    protected String tableId() {
        return "9987";
    }


}
