/*
 * Wraps each public method of classes one package level below the dingding service package,
 * passing every call through unchanged and logging an entry line. When a DingException with code
 * 40014 comes back, it logs the request path before rethrowing the same exception.
 */
package com.drararix.pti.aop;

import com.drararix.pti.dingding.dd.common.CommonReq;
import com.drararix.pti.dingding.exp.DingException;

import lombok.extern.slf4j.Slf4j;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.springframework.stereotype.Component;

@Slf4j
@Aspect
@Component
public class DingServiceAspect {

    @Around(value = "execution(public * com.drararix.pti.dingding.dd.service.*.*.*(..))")
    public Object controllerAspect(ProceedingJoinPoint joinPoint) throws Throwable {
        Object[] args = joinPoint.getArgs();
        log.error("go DingServiceAspect...");
        // Advised methods must take a CommonReq as their first argument; with no arguments or
        // another type, this line throws before the target method runs.
        CommonReq commonReq = (CommonReq) args[0];
        try {
            return joinPoint.proceed();
        } catch (DingException e) {
            // 40014: access_token 无效
            if ("40014".equals(e.getCode())) {
                log.error("call dingding reqPath:{} fail for access_token invalid", commonReq.getRequestPath());
            }
            throw e;
        }
    }

}
