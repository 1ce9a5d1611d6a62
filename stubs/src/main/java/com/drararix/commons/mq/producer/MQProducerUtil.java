// Stand-in for the maker's library class com.drararix.commons.mq.producer.MQProducerUtil: called members only, written from the callers; hands messages to the in-process com.drararix.stubs.mq.MessageBus.
package com.drararix.commons.mq.producer;

import com.drararix.commons.mq.bean.ResultHolder;
import com.drararix.stubs.mq.MessageBus;

public final class MQProducerUtil {

    private MQProducerUtil() {
    }

    /** Sends body (a String as is, anything else as JSON) to the topic with the tag. */
    public static ResultHolder sendMessage(String topic, String tag, Object body) {
        return new ResultHolder(MessageBus.get().send(topic, tag, null, body));
    }
}
