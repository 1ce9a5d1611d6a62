/*
 * Row object for link_company_profile holding one profileName and profileValue string pair per row
 * besides linkCid and lockVersion; @Data generates its accessors.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;

import javax.persistence.Table;

@Data
@Table(name = "link_company_profile")
public class LinkCompanyProfileDO extends BaseDO {

    private Integer lockVersion;
    private String linkCid;
    private String profileName;
    private String profileValue;

    @Override
    protected String tableId() {
        return "1927";
    }

}
