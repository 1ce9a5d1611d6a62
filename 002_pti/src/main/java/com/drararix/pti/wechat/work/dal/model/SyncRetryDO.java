/*
 * Maps a sync_retry row that records a message's id, tag and object text, whether it succeeded,
 * its retry count and its failure message.
 */
package com.drararix.pti.wechat.work.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import javax.persistence.Table;

@Getter
@Setter
@EqualsAndHashCode
@ToString
@Table(name = "sync_retry")
public class SyncRetryDO extends BaseDO {

    protected String tableId() {
        return "3573";
    }
    private String msgId;

    private String msgTag;

    private String msgObject;

    private Boolean isSuccess;

    /**
     * As a Short, the count tops out at 32767.
     */
    private Short retryTimes;

    private String failedMsg;



}
