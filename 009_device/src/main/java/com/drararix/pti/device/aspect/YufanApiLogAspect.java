/*
 * Reports the outcome of each method annotated with YuFanApiLog to the MQ log, using the
 * annotation's uri as the label. Both advices bind the annotation instance and catch their own
 * logging errors so the caller is unaffected. Both also sleep 20 ms in finally, so every
 * intercepted call returns or throws at least 20 ms later.
 */
package com.drararix.pti.device.aspect;

import com.drararix.pti.device.annotation.YuFanApiLog;
import com.drararix.pti.device.common.utils.ThreadUtil;
import com.drararix.pti.device.utils.MqLogUtils;
import com.drararix.pti.device.wosdk.model.BaseResult;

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
public class YufanApiLogAspect {
    private static final Logger log = LoggerFactory.getLogger(YufanApiLogAspect.class);

    private static final String PROJECT_NAME = "宇泛WO平台";

    @Pointcut(value = "@annotation(com.drararix.pti.device.annotation.YuFanApiLog)")
    public void yuFanApiLogCut() {
    }

    /**
     * This fires only for methods whose returned value is a BaseResult; the status comes from
     * isSuccess and the message is left empty.
     */
    @AfterReturning(pointcut = "yuFanApiLogCut() && @annotation(yuFanApiLog)", returning = "data")
    public void yufanApiLogAfterReturning(JoinPoint joinPoint, YuFanApiLog yuFanApiLog, BaseResult data) {
        try {
            log(data, yuFanApiLog.uri());
        } catch (Exception e) {
            log.error("MqLogUtils_info failed msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
        } finally {
            ThreadUtil.sleep(20L);
        }
    }

    @AfterThrowing(pointcut = "yuFanApiLogCut() && @annotation(yuFanApiLog)", throwing = "tx")
    public void yufanApiLogAfterThrowing(YuFanApiLog yuFanApiLog, Throwable tx) {
        try {
            MqLogUtils.logInfo(PROJECT_NAME, yuFanApiLog.uri(), MqLogUtils.FAIL, tx.getMessage());
        } catch (Exception e) {
            log.error("MqLogUtils_info failed msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
        } finally {
            ThreadUtil.sleep(20L);
        }
    }


    /**
     * A null result throws here, and the advice's catch turns that into a local error log instead
     * of an MQ entry.
     */
    private void log(BaseResult result, String url) {
        if (result.isSuccess()) {
            MqLogUtils.logInfo(PROJECT_NAME, url, MqLogUtils.SUCCESS, "");
        } else {
            MqLogUtils.logInfo(PROJECT_NAME, url, MqLogUtils.FAIL, "");
        }
    }
}
