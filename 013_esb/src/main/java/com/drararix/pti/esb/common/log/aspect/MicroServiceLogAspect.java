/*
 * Logs microservice calls in two ways. After-returning advice checks values returned by methods of
 * types whose names end in Api or Oapi under com.drararix and logs an error line for any
 * unsuccessful Response. Two around advices time the methods of InnerImpl and OapiImpl classes in
 * the callapi.impl package and log their start time, end time and duration. The aspect exists only
 * while esb-core.log.enableMicroServiceLog is true or unset.
 */
package com.drararix.pti.esb.common.log.aspect;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Component;

/**
 * @desc: 微服务api日志
 */
@Aspect
@Component
@ConditionalOnExpression("${esb-core.log.enableMicroServiceLog:true}")
public class MicroServiceLogAspect {
    private static final Logger log = LoggerFactory.getLogger(MicroServiceLogAspect.class);

    /**
     * Runs only when the method returns normally; thrown exceptions never reach this advice, and
     * return values that are not a Response are ignored.
     */
    @AfterReturning(pointcut = "execution(* com.drararix..*.*Api.*(..)) || execution(* com.drararix..*.*Oapi.*(..))", returning = "data")
    public void afterMicroServiceCallReturning(JoinPoint joinPoint, Object data) {
        try {
            if (data instanceof Response) {
                Response rsp = (Response) data;
                if (!rsp.isSuccess()) {
                    Signature signature = joinPoint.getSignature();
                    Object[] args = joinPoint.getArgs();
                    log.error("微服务调用失败: errCode={}, msg={}, method={}, params={}, response={}.", rsp.getCode(), rsp.getMsg(), signature.toString(), JsonUtil.toJson(args), JsonUtil.toJson(rsp));
                }
            }
        } catch (Exception e) {
            // Any failure while building the line, such as serializing the arguments, is caught so
            // that the advised call still returns its value.
            log.error("监控微服务调用异常：{}", ExceptionUtils.getFullStackTrace(e));
        }
    }

    @Pointcut(value = "execution(* com.drararix.pti.esb.callapi.impl.*InnerImpl.*(..))")
    private void pointCutInnerApiMethod() {
    }


    /**
     * The advice method shares its name with the pointcut but takes a ProceedingJoinPoint; the
     * pointcut reference names the no-argument method.
     */
    @Around(value = "pointCutInnerApiMethod()")
    public Object pointCutInnerApiMethod(ProceedingJoinPoint pjp) throws Throwable {
        // A new SimpleDateFormat is created on every call because the class is not thread-safe and
        // the advice runs concurrently.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long begin = System.currentTimeMillis();
        String beginStr = sdf.format(new Date(begin));

        // If the target throws, the exception propagates and no timing line is written.
        Object ret = pjp.proceed();

        long end = System.currentTimeMillis();
        String endStr = sdf.format(new Date(end));
        // The times are concatenated into the message while the class and method names fill the {}
        // placeholders; begin 10:00:00.000 and end 10:00:00.250 give "总耗时: 250ms".
        log.info("====== 内部微服务调用{},类中方法: {}(), 开始时间: " + beginStr + ", 结束时间: " + endStr + ", 总耗时: " + (end - begin) + "ms ======", pjp.getTarget().getClass().getSimpleName(), pjp.getSignature().getName());

        return ret;

    }

    @Pointcut(value = "execution(* com.drararix.pti.esb.callapi.impl.*OapiImpl.*(..))")
    private void pointCutOapiMethod() {
    }


    /**
     * Same timing as the InnerImpl advice, labelled as an OPEN-API call, for OapiImpl classes.
     */
    @Around(value = "pointCutOapiMethod()")
    public Object pointCutOapiMethod(ProceedingJoinPoint pjp) throws Throwable {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long begin = System.currentTimeMillis();
        String beginStr = sdf.format(new Date(begin));

        Object obj = pjp.proceed();

        long end = System.currentTimeMillis();
        String endStr = sdf.format(new Date(end));
        log.info("====== OPEN-API调用{},类中方法: {}(), 开始时间: " + beginStr + ", 结束时间: " + endStr + ", 总耗时: " + (end - begin) + "ms ======", pjp.getTarget().getClass().getSimpleName(), pjp.getSignature().getName());

        return obj;

    }


}
