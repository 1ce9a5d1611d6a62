// Stand-in for the maker's library class com.drararix.commons.mq.client.AbstractConsumeMessage: called members only, written from the callers (dispatch: com.drararix.stubs.mq.MessageBus).
package com.drararix.commons.mq.client;

import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.web.result.IResult;

/**
 * Base of the {@code @MessageListener} consumers. T is String for the raw body, or a type the
 * JSON body is decoded into.
 */
public abstract class AbstractConsumeMessage<T> {

    public abstract IResult recvMessage(MessageHolder<T> messageHolder);
}
