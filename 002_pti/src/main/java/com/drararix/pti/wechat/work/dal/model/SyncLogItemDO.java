/*
 * Data object for sync_log_item: one operation, carrying a summaryBid, the operation type, and the
 * target's type, id and name.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * SyncLogItemDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "sync_log_item")
public class SyncLogItemDO extends BaseDO {

    @Override
    protected String tableId() {
        return "1903";
    }

    private String summaryBid;
    private String operateType;
    private String targetType;
    private Integer targetId;
    private String targetName;
}
