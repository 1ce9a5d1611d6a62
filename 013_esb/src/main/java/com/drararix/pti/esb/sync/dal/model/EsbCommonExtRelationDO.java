/*
 * Lombok @Data entity mapped to esb_common_ext_relation: a businessType string plus five untyped
 * string slots.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Table(name = "esb_common_ext_relation")
@Data
public class EsbCommonExtRelationDO extends BaseDO {

    private String businessType;

    private String extField1;

    private String extField2;

    private String extField3;

    private String extField4;

    private String extField5;

    /**
     * Returns a constant identifier string, distinct from those of the other entity classes.
     */
    protected String tableId() {
        return "4026";
    }
}
