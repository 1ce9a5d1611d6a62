/*
 * Before any method annotated with Online runs, takes the call's first argument as a device number
 * and asks DeviceService to mark that device online. Failures are only logged and never stop the
 * annotated method from running.
 */
package com.drararix.pti.id.induction.aspect;

import com.drararix.pti.id.induction.biz.service.device.DeviceService;

import java.util.Arrays;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Aspect
@Component
public class OnlineAspect {

    private static final Logger log = LoggerFactory.getLogger(OnlineAspect.class);

    @Autowired
    private DeviceService deviceService;

    /**
     * 注解变量化
     */
    @Pointcut("@annotation(com.drararix.pti.id.induction.annotation.Online)")
    public void onlineCut() {
    }

    @Before(value = "onlineCut()")
    public void loginLogBefore(JoinPoint joinPoint) {
        try {
            List<Object> argList = Arrays.asList(joinPoint.getArgs());

            // Assumes the first argument is the device number as a String; no arguments or another
            // type throws here, and the catch below only logs it.
            String devNo = (String) argList.get(0);
            deviceService.updateOnlineStatus(devNo, true);
        } catch (Exception e) {
            log.error("更新设备在线状态失败 update_online_status_failed msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
        }
        return;
    }
}
