/*
 * Lombok @Data entity mapped to esb_enum, storing a code and display name within an enum type.
 */
package com.drararix.pti.esb.sync.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;

@Table(name = "esb_enum")
@Data
public class EsbEnumDO extends BaseDO {

    private String enumType;

    private String enumCode;

    private String enumName;

    /**
     * Returns a fixed identifier string.
     */
    protected String tableId() {
        return "3548";
    }
}
