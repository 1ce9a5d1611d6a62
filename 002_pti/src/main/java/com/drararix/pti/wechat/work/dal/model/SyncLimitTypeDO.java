/*
 * Data object for sync_limit_type linking a corp id and a sync type to a class name. tableId
 * returns a fixed identifier.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * SyncLimitTypeDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "sync_limit_type")
public class SyncLimitTypeDO extends BaseDO {

    @Override
    protected String tableId() {
        return "4040";
    }

    private String corpId;
    private String syncType;
    private String className;
}
