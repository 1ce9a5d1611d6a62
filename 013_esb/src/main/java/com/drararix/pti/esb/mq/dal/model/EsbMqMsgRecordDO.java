/*
 * One execution record of a consumed MQ message: message id and key, topic and tag, execution
 * status, retry and maximum call counts, event type, data source, handler key, result text and an
 * inline body string. cid and bid come from BaseDO. The retry facade finds a record by cid and
 * msgKey, picks its handler by handleKey and reads the body through bodyBid. It then writes
 * execStatus and resultMsg back by cid and bid.
 */
package com.drararix.pti.esb.mq.dal.model;

import com.drararix.commons.core.base.dataobject.BaseDO;

import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * execStatus holds MqExecStatusEnum codes; bodyBid refers to an EsbMqMsgBodyDO row, while msgBody
 * is a separate field on this object.
 */
@Table(name = "esb_mq_msg_record")
@Data
@EqualsAndHashCode(callSuper = false)
@ToString
public class EsbMqMsgRecordDO extends BaseDO {


    /**
     * 消息ID
     */
    private String msgId;

    /**
     * 消息唯一id
     */
    private String msgKey;

    /**
     * topic
     */
    private String topic;

    /**
     * tag
     */
    private String tag;
    /**
     * 消息体bid
     */
    private String bodyBid;

    /**
     * pending待处理,processing处理中，success处理完成，fail处理失败，data_error数据异常，retry_fail重试失败
     */
    private String execStatus;

    /**
     * 重试次数
     */
    private Integer retryCallCount;

    /**
     * 最大重试次数
     */
    private Integer maxCallCount;

    /**
     * 事件类型
     */
    private String eventType;

    /**
     * 消息来源
     * 见MqDataSourceEnum
     */
    private String dataSource;

    /**
     * 处理key
     */
    private String handleKey;

    /**
     * 返回处理结果
     */
    private String resultMsg;

    /**
     * 消息体
     */
    private String msgBody;

    /**
     * Returns the same literal as TableId.ESB_MQ_MSG_RECORD; change both together.
     */
    @Override
    protected String tableId() {
        // Literal table id handed to BaseDO, distinct from the one the body table returns.
        return "3575";
    }
}
