/*
 * Mutable holder of an event's type, the device's devNo and its token, set through the Lombok
 * setters.
 */
package com.drararix.pti.ws.zhendi.queue;

import com.drararix.pti.ws.zhendi.queue.cons.ZhenDiAsyncEventType;

import lombok.Data;

/**
 * Disruptor 环形队列中的异步事件
 */
@Data
public class ZhenDiAsyncEvent {

    private ZhenDiAsyncEventType eventType;
    private String devNo;
    private String token;
}
