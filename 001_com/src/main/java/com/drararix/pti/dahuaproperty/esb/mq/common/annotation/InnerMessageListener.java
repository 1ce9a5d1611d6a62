/*
 * Declares a runtime-visible marker for listener classes, carrying the topic, tag expression and
 * consumer group to subscribe with, plus an optional list of company ids.
 */
package com.drararix.pti.dahuaproperty.esb.mq.common.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Only classes can carry it, and runtime retention lets reflection read the values once the
 * program is running.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface InnerMessageListener {


    /**
     * topic
     */
    String topic();

    /**
     * tag
     */
    String expression();

    /**
     * 消费组
     */
    String consumerGroup();

    /**
     * 公司id列表
     */
    long[] cid() default {};
}
