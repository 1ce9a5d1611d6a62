/*
 * Waits for a queue of asynchronous attendance-record tasks and gathers each task's result list
 * into one outer list. Each future is read in the queue's iteration order. A task that fails or is
 * interrupted is logged and left out, so callers cannot assume one entry per future.
 */
package com.drararix.pti.util;

import com.drararix.pti.dingding.dd.domain.dto.WanQuanAttendanceRecordResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import net.logstash.logback.encoder.org.apache.commons.lang3.exception.ExceptionUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SignInAttendanceRecordUtils {

    private static final Logger log = LoggerFactory.getLogger(SignInAttendanceRecordUtils.class);

    public static List<List<WanQuanAttendanceRecordResult>> holdUntilAllComplete(Queue<Future<List<WanQuanAttendanceRecordResult>>> futureQueue) {
        log.info("队列个数--->{}",futureQueue.size());
        // Capacity is the queue size, the most entries the result can reach.
        List<List<WanQuanAttendanceRecordResult>> rst = new ArrayList<>(futureQueue.size());
        Future<List<WanQuanAttendanceRecordResult>> result = null;
        // Iterating does not remove futures from the queue, and get() blocks until each one
        // finishes.
        for (Future<List<WanQuanAttendanceRecordResult>> future : futureQueue) {
            try {
                List<WanQuanAttendanceRecordResult> list = future.get();
                rst.add(list);
            } catch (InterruptedException e) {
                log.error("SignInAttendanceRecordUtils---holdUntilAllComplete---InterruptedException:{}", ExceptionUtils.getStackTrace(e));
            } catch (ExecutionException e) {
                log.error("SignInAttendanceRecordUtils---holdUntilAllComplete---ExecutionException:{}", ExceptionUtils.getStackTrace(e));
            }
        }

        return rst;
    }
}
