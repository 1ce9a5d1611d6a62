package com.drararix.pti.esb.mq.facade;

import com.drararix.commons.web.response.Response;

/**
 * Re-runs a stored MQ message through its handler.
 */
public interface MqMsgRecordFacade {


    /**
     * 重试消费消息
     *
     * @param cid    公司ID
     * @param msgKey 消息主键
     */
    Response<?> retryConsume(long cid, String msgKey);
}
