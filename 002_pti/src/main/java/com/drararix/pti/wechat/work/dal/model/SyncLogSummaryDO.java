/*
 * Data object for sync_log_summary: the operator's name, uid and eid, the operate time as a
 * LocalDateTime, and the resulting state and message.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import java.time.LocalDateTime;
import lombok.Data;
import lombok.EqualsAndHashCode;
import javax.persistence.Table;

/**
 * SyncLogSummaryDO
 */
@Data
@EqualsAndHashCode(callSuper = true)
@Table(name = "sync_log_summary")
public class SyncLogSummaryDO extends BaseDO {

    @Override
    protected String tableId() {
        return "1902";
    }

    private String operatorName;
    private Long operatorUid;
    private Integer operatorEid;
    private LocalDateTime operateTime;
    private String state;
    private String message;
}
