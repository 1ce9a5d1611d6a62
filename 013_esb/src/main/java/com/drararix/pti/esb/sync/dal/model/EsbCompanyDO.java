/*
 * Lombok @Data entity mapped to esb_company, holding an Integer lockVersion and the company name.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Table(name = "esb_company")
@Data
public class EsbCompanyDO extends BaseDO {

    private Integer lockVersion;

    private String cname;

    /**
     * Returns a fixed identifier string.
     */
    protected String tableId() {
        return "2396";
    }
}
