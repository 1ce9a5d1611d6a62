/*
 * Data object for the application table, pairing a suite id with a name; tableId returns a fixed
 * identifier.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * ApplicationDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "application")
public class ApplicationDO extends BaseDO {

    @Override
    protected String tableId() {
        return "1671";
    }

    private String suiteId;
    private String name;
}
