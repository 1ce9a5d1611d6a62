/*
 * Data object for company_clone: a company's name, code and type, its admin uid, account and
 * password, binding state, success flag and retry count. tableId returns a fixed identifier.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * CompanyCloneDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "company_clone")
public class CompanyCloneDO extends BaseDO {

    @Override
    protected String tableId() {
        return "3537";
    }

    private String name;
    private String companyCode;
    private Long adminUid;
    private String adminAccount;
    private String adminPassword;
    private String companyType;
    private Integer bindingState;
    private Boolean isSuccess;
    private Integer retryTimes;
}
