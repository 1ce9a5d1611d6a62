/*
 * Subclasses build and post their notice inside sendNotice, which returns nothing.
 */
package com.drararix.pti.esb.common.sender;

/**
 * A warning notice that knows where and how it is sent.
 */
public abstract class MessageBaseSender {

    public abstract void sendNotice();
}
