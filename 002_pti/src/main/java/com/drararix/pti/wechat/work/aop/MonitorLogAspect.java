/*
 * Logs each Response returned normally from matched Api methods and reports failed ones for
 * monitoring. The advice logs the code, message, method signature, arguments and response, with
 * arguments and response written as JSON. When the response is not successful, it also passes the
 * same data to WechatRobotUtil.sendMonitor. Any exception raised while logging or sending is
 * caught and logged, so the monitored method's return value reaches the caller unchanged.
 */
package com.drararix.pti.wechat.work.aop;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;

import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.Ordered;
import org.springframework.core.annotation.Order;
import org.springframework.stereotype.Component;

@Aspect
@Component
@Order(Ordered.LOWEST_PRECEDENCE)
public class MonitorLogAspect {
    private static final Logger log = LoggerFactory.getLogger(MonitorLogAspect.class);

    /**
     * Matches methods of any type whose name ends in Api under com.drararix packages. It runs
     * only after a normal return, so thrown exceptions are not seen here.
     */
    @AfterReturning(
            pointcut = "execution(* com.drararix..*.*Api.*(..))",
            returning = "data"
    )
    public void afterMicroServiceCallReturning(JoinPoint joinPoint, Object data) {
        try {
            // Return values that are not a Response, including null since instanceof is false for
            // null, are ignored entirely.
            if (data instanceof Response) {
                Response response = (Response) data;
                Signature signature = joinPoint.getSignature();
                Object[] args = joinPoint.getArgs();
                log.info("监控微服务调用: errCode={}, msg={}, method={}, params={}, response={}.",
                        response.getCode(), response.getMsg(),
                        signature.toString(),
                        JsonUtil.toJson(args),
                        JsonUtil.toJson(response)
                );
                //对调用异常的进行监控
                if (!response.isSuccess()){
                    WechatRobotUtil.sendMonitor(response.getCode(),"MonitorLogAspect",signature.toString(),"0",JsonUtil.toJson(args),JsonUtil.toJson(response),response.getMsg());
                }
            }
        } catch (Exception e) {
            log.error("监控微服务调用失败：{}", ExceptionUtils.getStackTrace(e));
        }
    }
}
