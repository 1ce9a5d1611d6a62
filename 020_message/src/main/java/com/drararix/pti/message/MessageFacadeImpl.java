/*
 * Fans a message out to every injected MessageSendService, either on the caller's thread or on a
 * shared, lazily created pool. sendMessageAsync captures the caller's traceId and hands the pool a
 * task that puts it into MDC and then calls sendMessage. sendMessage offers the message to each
 * sender and reports true if any accepted it. The shown senders return false for types they do not
 * handle, so that return value is what routes each message.
 */
package com.drararix.pti.message;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.drararix.commons.core.util.EnvUtil;
import com.drararix.pti.message.service.MessageSendService;

import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import lombok.extern.slf4j.Slf4j;

import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
public class MessageFacadeImpl implements MessageFacade {

    /**
     * May be null or empty; sendMessage guards against both before iterating.
     */
    private final List<MessageSendService> messageSendServiceList;

    @Autowired(required = false)
    public MessageFacadeImpl(List<MessageSendService> messageSendServiceList) {
        this.messageSendServiceList = messageSendServiceList;
    }

    @Override
    public void sendMessageAsync(Message message) {
        // 先捕获当前请求的traceId
        String traceId = EnvUtil.getCurrentTraceId();
        try {
            // One worker runs tasks, and extra workers up to 5 start only once 1024 tasks are
            // queued; beyond that AbortPolicy throws, which is caught below, so the message is
            // dropped with only a log line.
            Executor.get().execute(() -> {
                try {
                    // 在线程内设置traceId
                    MDC.put("traceId", traceId);
                    sendMessage(message);
                } catch (Exception e1) {
                    log.error("sendMessage occur exception", e1);
                }
            });
        } catch (RejectedExecutionException e) {
            log.error("esb-message线程池已满, 拒绝任务");
        }
    }

    @Override
    public boolean sendMessage(Message message) {
        if (CollectionUtils.isEmpty(messageSendServiceList)) {
            log.error("NotFound SendMessageService implements!");
            return false;
        }

        // 有一个成功, 则认为成功
        boolean flag = false;
        for (MessageSendService sendMessageService : messageSendServiceList) {
            // send is evaluated before ||, so every sender is called even after one has succeeded.
            flag = sendMessageService.send(message) || flag;
        }
        return flag;
    }

    static class Executor {

        private static volatile ThreadPoolExecutor executor;

        /**
         * Double-checked lazy init; volatile makes the fully constructed pool visible to other
         * threads.
         */
        public static ThreadPoolExecutor get() {
            if (executor == null) {
                synchronized (Executor.class) {
                    if (executor == null) {
                        executor = new ThreadPoolExecutor(1, 5, 0, TimeUnit.MILLISECONDS,
                                new LinkedBlockingQueue<>(1024),
                                new ThreadFactoryBuilder().setNameFormat("esb-message-%d").build(),
                                new ThreadPoolExecutor.AbortPolicy());
                    }
                }
            }
            return executor;
        }

    }

}
