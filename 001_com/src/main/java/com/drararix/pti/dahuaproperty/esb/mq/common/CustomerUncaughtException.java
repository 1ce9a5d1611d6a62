/*
 * Thread handler that logs the dying thread's name and full stack trace at error level, between
 * start and end banner lines.
 */
package com.drararix.pti.dahuaproperty.esb.mq.common;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerUncaughtException implements Thread.UncaughtExceptionHandler {

    private static final Logger log = LoggerFactory.getLogger(CustomerUncaughtException.class);

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // Each line is a separate log call, so output from concurrent failures may interleave.
        log.error("====== 进入 多线程异常处理器 ======");
        log.error("====== 异常线程名称：{} ======",t.getName());
        log.error("====== 错误信息是:{}======", ExceptionUtils.getStackTrace(e));
        log.error("====== 结束 多线程异常处理器 ======");
    }
}
