/*
 * Holds the record fields that a handler's handle method receives; MqRecordOptDTO extends it with
 * the fields used to store the record.
 */
package com.drararix.pti.esb.mq.model;

import lombok.Data;

/**
 * What a handler gets of a stored MQ record: its company, key, body text, event type (the tag) and source.
 */
@Data
public class MqHandleParamDTO {

    private Long cid;

    private String msgKey;

    private String msgBody;

    private String eventType;

    private String dataSource;
}
