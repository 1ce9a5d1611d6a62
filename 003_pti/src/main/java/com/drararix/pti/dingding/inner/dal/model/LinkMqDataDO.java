/*
 * Row of link_mq_data: a stored message with its msgId, topic, tag, JSON data, send count and
 * execStatus, which SyncOperationController moves through SENDING, SUCCESS and FAIL.
 */
package com.drararix.pti.dingding.inner.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@Table(name = "link_mq_data")
@EqualsAndHashCode(callSuper = false)
public class LinkMqDataDO extends BaseDO {
    private String msgId;
    private String topic;
    private String tag;
    private String data;
    private Integer sendTimes;
    private String execStatus;
}
