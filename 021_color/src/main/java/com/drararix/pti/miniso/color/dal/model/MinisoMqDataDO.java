/*
 * Maps one row of the table named in @Table, with cid and status inherited from BaseDO; callSuper
 * = false keeps the BaseDO fields out of equals and hashCode.
 */
package com.drararix.pti.miniso.color.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One consumed MQ message and the state of its push; execStatus holds a MqDataStatusEnum name.
 */
@Table(name = "miniso_mq_data")
@Data
@EqualsAndHashCode(callSuper = false)
public class MinisoMqDataDO extends BaseDO {

    private String data;

    private String topic;

    private String tag;

    private String msgId;

    private String errMsg;

    private String execStatus;

    /**
     * Counted per delivery; the tests expect 4 once redelivery stops.
     */
    private Integer sendTimes;
}
