/*
 * After each call to a method annotated with LoginLog, reads the first four arguments as cid,
 * amType, device number and OnlineStatus and passes them to DeviceLoginLogService.saveLog.
 */
package com.drararix.pti.device.aspect;

import com.drararix.pti.device.biz.cons.OnlineStatus;
import com.drararix.pti.device.biz.core.device.DeviceLoginLogService;

import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class LoginLogAspect {
    private static final Logger log = LoggerFactory.getLogger(LoginLogAspect.class);

    @Autowired
    private DeviceLoginLogService loginLogService;

    @Pointcut(value = "@annotation(com.drararix.pti.device.annotation.LoginLog)")
    public void loginLogCut() {
    }

    @After("loginLogCut()")
    public void loginLogAfter(JoinPoint joinPoint) {
        // Wrong argument types or failures in saveLog are only logged here and never reach the
        // caller of the annotated method.
        try {
            List<Object> args = Arrays.asList(joinPoint.getArgs());
            Long cid = (Long) args.get(0);
            String amType = (String) args.get(1);
            String devNo = (String) args.get(2);
            OnlineStatus onlineStatus = (OnlineStatus) args.get(3);
            loginLogService.saveLog(cid, amType, devNo, onlineStatus);
        } catch (Exception e) {
            log.error("登录日志记录失败 loginLog_failed msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
        }
    }
}
