// Stand-in for the maker's library annotation com.drararix.commons.mq.annotation.MessageListener: called members only, written from the callers (dispatch: com.drararix.stubs.mq.MessageBus).
package com.drararix.commons.mq.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Subscribes an {@code AbstractConsumeMessage} bean to a topic. {@link #expression()} selects
 * tags: one tag, several joined by {@code ||}, or {@code *} for all.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MessageListener {

    String consumerGroup();

    String topic();

    String expression() default "*";

    MessageModel messageModel() default MessageModel.CLUSTERING;
}
