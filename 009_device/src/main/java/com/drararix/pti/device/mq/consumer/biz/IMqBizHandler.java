/*
 * Contract for message handlers: a routing key and an execute callback.
 */
package com.drararix.pti.device.mq.consumer.biz;

import com.drararix.commons.web.result.IResult;

public interface IMqBizHandler {

    String getBizKey();

    IResult execute(String msgId, String object);
}
