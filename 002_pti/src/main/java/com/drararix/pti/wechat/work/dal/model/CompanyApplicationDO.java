/*
 * Minimal record for the company_application table, carrying only a suiteId and lockVersion beyond
 * the BaseDO fields. Lombok generates the accessors, and equality ignores the inherited fields.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.persistence.Table;

@Table(name = "company_application")
@Data
@EqualsAndHashCode(callSuper = false)
public class CompanyApplicationDO extends BaseDO {

    private Integer lockVersion;

    private String suiteId;

    protected String tableId() {
        return "5590";
    }


}
