/*
 * Logs failures raised inside the Disruptor. Per-event errors are logged with the event serialized
 * to JSON, and start or shutdown errors are also printed to stderr. None of the methods rethrows,
 * so a failed event is logged and the processor moves on to the next one.
 */
package com.drararix.pti.ws.zhendi.queue;

import com.lmax.disruptor.ExceptionHandler;
import com.drararix.commons.util.JsonUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ZhenDiAsyncEventExceptionHandler implements ExceptionHandler<ZhenDiAsyncEvent> {
    private static final Logger log = LoggerFactory.getLogger(ZhenDiAsyncEventExceptionHandler.class);

    @Override
    public void handleEventException(Throwable ex, long sequence, ZhenDiAsyncEvent event) {
        // The stack trace is passed as an array argument, so it is formatted into the message text
        // rather than attached as a throwable.
        log.error("handleEventException event : {} msg: {} stackTrace: {}",
                JsonUtil.toJson(event),
                ex.getMessage(),
                ex.getStackTrace());
    }

    @Override
    public void handleOnStartException(Throwable ex) {
        ex.printStackTrace();
        log.error("handleOnStartException msg: {} , stackTrace: {}",
                ex.getMessage(),
                ex.getStackTrace());
    }

    @Override
    public void handleOnShutdownException(Throwable ex) {
        ex.printStackTrace();
        log.error("handleOnShutdownException msg: {} , stackTrace: {}",
                ex.getMessage(),
                ex.getStackTrace());
    }
}
