/*
 * Maps a row of esb_mq_msg_body holding one message's text. Other rows refer to it by bid, which
 * comes from BaseDO along with cid.
 */
package com.drararix.pti.esb.mq.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Table(name = "esb_mq_msg_body")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class EsbMqMsgBodyDO extends BaseDO {

    /**
     * 消息内容
     */
    private String bodyText;

    /**
     * Returns the same literal as TableId.ESB_MQ_MSG_BODY; change both together.
     */
    @Override
    protected String tableId() {
        // Literal table id handed to BaseDO through this override.
        return "3814";
    }
}
