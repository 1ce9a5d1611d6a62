/*
 * Wraps each outbound third-party request record in a CommonLogDTO under a fixed log type and
 * hands it to LogUtil on a small background pool, so the caller does not wait for the write. Both
 * log overloads end in log(ThirdRequestLogBO), which checks the enableThirdRequestLog switch first
 * and queues nothing when it is off. The switch is read from a static field that Spring fills
 * through the instance setter, so the static calls depend on this component having been created.
 */
package com.drararix.pti.esb.common.log;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.drararix.commons.util.JsonUtil;
import com.drararix.framework.pt.log.model.CommonLogDTO;
import com.drararix.framework.pt.log.util.LogUtil;
import com.drararix.pti.esb.common.log.pojo.ThirdRequestLogBO;
import com.drararix.pti.esb.config.EsbLogProperties;

import java.time.LocalDateTime;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @desc: 第三方请求日志
 */
@Component
public class ThirdRequestLogUtil {
    private static final Logger log = LoggerFactory.getLogger(ThirdRequestLogUtil.class);
    private static final String LOG_TYPE = "pti_pickup_third_request_log";
    /**
     * One core thread and at most two, with a 1024-slot queue; the second thread starts only once
     * the queue is full, and after that AbortPolicy throws RejectedExecutionException, which log
     * catches, so the record is dropped.
     */
    private static final ExecutorService EXECUTOR_SERVICE = new ThreadPoolExecutor(1, 2, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingDeque<>(1024),
            new ThreadFactoryBuilder().setNameFormat("thread-third-request-log-%d").build(),
            new ThreadPoolExecutor.AbortPolicy());

    /**
     * Static so the static log methods can reach it; assigned only by setEsbLogProperties.
     */
    private static EsbLogProperties esbLogProperties;

    /**
     * The trace id comes from the calling thread's MDC and the time is taken here, before queuing;
     * the request method is not set on this path.
     */
    public static void log(long cid, String url, String requestHeader, String requestBody, String responseHeader, String responseBody, String responseCode, String responseMsg, Long duration) {
        ThirdRequestLogBO bo = new ThirdRequestLogBO();
        bo.setCid(cid);
        bo.setTrace_id(MDC.get("traceId"));
        bo.setLog_time(LocalDateTime.now());
        bo.setUrl(url);
        bo.setRequest_header(requestHeader);
        bo.setRequest_body(requestBody);
        bo.setResponse_header(responseHeader);
        bo.setResponse_body(responseBody);
        bo.setResponse_code(responseCode);
        bo.setResponse_msg(responseMsg);
        bo.setDuration(duration);
        log(bo);
    }

    public static void log(ThirdRequestLogBO thirdRequestLogBO) {
        if (!esbLogProperties.isEnableThirdRequestLog()) {
            return;
        }
        CommonLogDTO dto = new CommonLogDTO();
        // The JSON round trip into a map runs on the caller's thread, so the record holds the BO's
        // values as of this call even if the BO changes later.
        dto.setInfo(JsonUtil.toMap(JsonUtil.toJson(thirdRequestLogBO)));
        dto.setLogType(LOG_TYPE);
        try {
            EXECUTOR_SERVICE.execute(() -> {
                try {
                    // Exceptions are caught inside the task so a failed write only produces an
                    // error line and the pool thread keeps serving later records.
                    LogUtil.log(dto);
                } catch (Exception e) {
                    log.error("ThirdRequestLogUtil.log occur exception", e);
                }
            });
        } catch (RejectedExecutionException e) {
            log.error("third-request-log线程池已满, 拒绝任务", e);
        }
    }

    /**
     * Spring calls this setter on the bean instance, and it copies the value into the static field
     * used by the static methods.
     */
    @Autowired
    public void setEsbLogProperties(EsbLogProperties esbLogProperties) {
        ThirdRequestLogUtil.esbLogProperties = esbLogProperties;
    }

}
