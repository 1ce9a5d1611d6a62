/*
 * Bundles an MQ message holder with its topic, execution status, send count and error message, and
 * Lombok generates the accessors, equals, hashCode and toString.
 */
package com.drararix.pti.miniso.color.biz.bo;

import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.pti.miniso.color.commons.cons.MqDataStatusEnum;
import lombok.Data;

@Data
public class MinisoMqDataBO {

    private MessageHolder<String> mesasgeHolder;

    private String topic;

    private MqDataStatusEnum execStatus;

    private Integer sendTimes;

    private String errMsg;

    /**
     * Because this constructor is declared, Lombok adds no no-argument constructor, so each
     * instance takes all five values at once.
     */
    public MinisoMqDataBO(MessageHolder<String> mesasgeHolder, String topic, MqDataStatusEnum execStatus, Integer sendTimes, String errMsg) {
        this.mesasgeHolder = mesasgeHolder;
        this.topic = topic;
        this.execStatus = execStatus;
        this.sendTimes = sendTimes;
        this.errMsg = errMsg;
    }
}
