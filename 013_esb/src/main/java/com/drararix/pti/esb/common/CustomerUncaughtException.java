/*
 * Handles a thread that died from an uncaught throwable by logging, at error level between start
 * and end marker lines, the thread's name and the throwable's full stack trace.
 */
package com.drararix.pti.esb.common;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * 多线程异常处理器
 * 收集多线程异常信息
 */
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
