/*
 * Logs the failing thread's name and full stack trace at error level, between start and end marker
 * lines, for exceptions escaping threads that use this handler.
 */
package com.drararix.pti.common;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;

@Slf4j
public class CustomerUncaughtException implements Thread.UncaughtExceptionHandler {

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        log.error("====== 进入 多线程异常处理器 ======");
        log.error("====== 异常线程名称：{} ======", t.getName());
        log.error("====== 异常信息：{} ======", ExceptionUtils.getFullStackTrace(e));
        log.error("====== 结束 多线程异常处理器 ======");
    }

}
