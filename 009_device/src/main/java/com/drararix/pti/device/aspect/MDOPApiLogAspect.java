/*
 * Reports the outcome of each method annotated with MDOPApiLog to the MQ log under a fixed project
 * name, using the second argument as the uri. A normal return is parsed as MDOPResp JSON and
 * logged as SUCCESS or FAIL with the response message. A thrown exception is logged as FAIL with
 * its message. Errors inside either advice are caught and written to the local log, so they never
 * reach the caller.
 */
package com.drararix.pti.device.aspect;

import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPResp;
import com.drararix.pti.device.utils.MqLogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.AfterThrowing;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class MDOPApiLogAspect {
    private static final Logger log = LoggerFactory.getLogger(MDOPApiLogAspect.class);

    private static final String PROJECT_NAME = "魔点本地化";

    @Pointcut(value = "@annotation(com.drararix.pti.device.annotation.MDOPApiLog)")
    public void mdopApiLogCut() {
    }

    /**
     * Binding the return value as String means this advice only fires for methods whose returned
     * value is a String.
     */
    @AfterReturning(pointcut = "mdopApiLogCut()", returning = "data")
    public void yufanApiLogAfterReturning(JoinPoint joinPoint, String data) {
        try {
            Object[] args = joinPoint.getArgs();
            Long cid = (Long) args[0];
            String uri = (String) args[1];
            log(data, uri);
        } catch (Exception e) {
            log.error("MqLogUtils_info failed msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
        }
    }

    @AfterThrowing(pointcut = "mdopApiLogCut()", throwing = "tx")
    public void yufanApiLogAfterThrowing(JoinPoint joinPoint, Throwable tx) {
        try {
            Object[] args = joinPoint.getArgs();
            Long cid = (Long) args[0];
            String uri = (String) args[1];
            MqLogUtils.logInfo(PROJECT_NAME, uri, MqLogUtils.FAIL, tx.getMessage());
        } catch (Exception e) {
            log.error("MqLogUtils_info failed msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
        }
    }


    /**
     * When parsing gives null, the call is recorded as FAIL with an empty message; otherwise
     * isSuccess decides the status and the response message is passed along.
     */
    private void log(String result, String url) {
        MDOPResp resp = GsonUtil.fromJson(result, MDOPResp.class);
        if (resp == null) {
            MqLogUtils.logInfo(PROJECT_NAME, url, MqLogUtils.FAIL, "");
            return;
        }
        if (resp.isSuccess()) {
            MqLogUtils.logInfo(PROJECT_NAME, url, MqLogUtils.SUCCESS, resp.getMessage());
        } else {
            MqLogUtils.logInfo(PROJECT_NAME, url, MqLogUtils.FAIL, resp.getMessage());
        }
    }
}
