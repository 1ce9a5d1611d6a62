/*
 * Data object for the pti_demo table with a lock version, a code and a name; Lombok generates
 * accessors and toString.
 */
package com.drararix.pti.waifu.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.ToString;

@Table(name = "pti_demo")
@Data
@ToString
public class PtiDemoDO extends BaseDO {


    /**
     * Gives BaseDO a fixed table identifier string.
     */
    @Override
    protected String tableId() {
        return "0000";
    }

    private Integer lockVersion;

    private String demoCode;

    private String demoName;
}
