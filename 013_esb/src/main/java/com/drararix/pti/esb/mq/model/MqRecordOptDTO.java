/*
 * Extends the handler parameters with message id, topic, tag, handler bean name and status.
 * saveOrUpdateMqRecord copies these onto the record and passes the whole object on to the handler.
 */
package com.drararix.pti.esb.mq.model;

import com.drararix.pti.esb.mq.cons.enums.MqExecStatusEnum;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A received MQ message to store as a record (by cid + msgKey) and hand to the handler bean named by handleKey.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class MqRecordOptDTO extends MqHandleParamDTO {

    private String msgId;

    private String topic;

    private String tag;

    private String handleKey;

    /** Status stored with the record; PENDING when not given. */
    private MqExecStatusEnum execStatus;
}
