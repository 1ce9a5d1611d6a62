/*
 * Supplies the empty events the Disruptor uses to prefill each ring slot.
 */
package com.drararix.pti.ws.zhendi.queue;

import com.lmax.disruptor.EventFactory;

public class ZhenDiAsyncEventFactory implements EventFactory<ZhenDiAsyncEvent> {

    @Override
    public ZhenDiAsyncEvent newInstance() {
        return new ZhenDiAsyncEvent();
    }
}
