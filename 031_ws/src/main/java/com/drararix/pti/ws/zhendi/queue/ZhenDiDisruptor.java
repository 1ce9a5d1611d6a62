/*
 * Runs one bounded ring buffer that hands device events from publishers to
 * ZhenDiAsyncEventHandler. The Disruptor is a static field built at class load, but its handler is
 * injected, so it is wired and started only in afterSingletonsInstantiated. publish claims a slot,
 * fills it and always releases it.
 */
package com.drararix.pti.ws.zhendi.queue;

import com.lmax.disruptor.EventFactory;
import com.lmax.disruptor.EventHandler;
import com.lmax.disruptor.RingBuffer;
import com.lmax.disruptor.YieldingWaitStrategy;
import com.lmax.disruptor.dsl.Disruptor;
import com.lmax.disruptor.dsl.ProducerType;
import com.drararix.pti.ws.zhendi.queue.cons.ZhenDiAsyncEventType;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * <p>
 * Disruptor, 有界队列，当被消费者还未消费时，会阻塞，直到队列有空位
 * </p>
 **/
@Service
public class ZhenDiDisruptor implements SmartInitializingSingleton {

    private static final Logger log = LoggerFactory.getLogger(ZhenDiDisruptor.class);

    @Autowired
    private ZhenDiAsyncEventHandler eventHandler;

    /**
     * The Disruptor requires a power of two here; all 1024 slots are prefilled by the factory.
     */
    private static final int bufferSize = 1024;

    private static EventFactory<ZhenDiAsyncEvent> eventFactory = new ZhenDiAsyncEventFactory();
    private static Disruptor<ZhenDiAsyncEvent> disruptor =
            new Disruptor<>(
                    eventFactory,
                    bufferSize,
                    r -> {
                        Thread thread = new Thread(r);
                        // Gives each consumer thread the name zhendi-disruptor- plus a random
                        // UUID.
                        thread.setName("zhendi-disruptor-" + UUID.randomUUID().toString());
                        return thread;
                    },
                    ProducerType.MULTI,
                    new YieldingWaitStrategy());

    /**
     * 在单例全部实例化后, 实例化disruptor, 并且生产
     */
    @Override
    public void afterSingletonsInstantiated() {
        deploy();
    }

    /**
     * 部署Disruptor
     */
    private void deploy() {
        // Handlers must be registered before start, because the Disruptor rejects new ones after
        // it has started.
        disruptor.handleEventsWith(new EventHandler[]{eventHandler});
        disruptor.setDefaultExceptionHandler(new ZhenDiAsyncEventExceptionHandler());
        disruptor.start();
    }

    /**
     * 异步事件生产
     *
     * @param type  事件类型
     * @param devNo 设备序列号
     * @param token 令牌
     */
    public static void publish(ZhenDiAsyncEventType type, String devNo, String token) {
        RingBuffer<ZhenDiAsyncEvent> ringBuffer = disruptor.getRingBuffer();
        // Waits while every slot still holds an event the handler has not consumed.
        long sequence = ringBuffer.next();
        try {
            ZhenDiAsyncEvent event = ringBuffer.get(sequence);
            // Slots are reused, so all three fields are set each time to avoid keeping values from
            // an older event.
            event.setDevNo(devNo);
            event.setEventType(type);
            event.setToken(token);
        } finally {
            // Done in finally so that a claimed sequence is always published; an unpublished slot
            // would stall the consumer at that sequence.
            ringBuffer.publish(sequence);
        }
    }

}
