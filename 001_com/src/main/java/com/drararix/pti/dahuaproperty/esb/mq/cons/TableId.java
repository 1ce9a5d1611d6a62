/*
 * Holds the string table ids for the message record and body tables, matching what their data
 * objects return.
 */
package com.drararix.pti.dahuaproperty.esb.mq.cons;

public interface TableId {
    /**
     * esb_mq_msg_record表id
     */
    String ESB_MQ_MSG_RECORD = "3575";
    /**
     * esb_mq_msg_body表id
     */
    String ESB_MQ_MSG_BODY = "3814";
}
