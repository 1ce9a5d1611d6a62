/*
 * Lombok @Data entity mapped to esb_content_data, storing one string of content per taskBid.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Table(name = "esb_content_data")
@Data
public class EsbContentDataDO extends BaseDO {

    private String taskBid;

    private String dataContent;

    /**
     * Returns a fixed identifier string.
     */
    protected String tableId() {
        return "3545";
    }
}
