/*
 * Records each run of an xxl-job handler in the esb_job_handler_log table. Around advice on the
 * execute methods of @JobHandler classes inserts a RUNNING row, runs the job, then updates that
 * row to FINISHED or ERROR_STOP. Both writes go through one single-thread executor, so each insert
 * runs before the update for the same bid. runningList holds the bids that were inserted but not
 * yet updated, and a shutdown hook marks them as interrupted through updateShutdownStop. The bean
 * exists only while esb-core.log.enableJobHandlerLog is true or unset.
 */
package com.drararix.pti.esb.common.log.aspect;

import cn.hutool.core.util.IdUtil;

import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.drararix.pti.esb.sync.dal.model.EsbJobHandlerLogDO;
import com.drararix.pti.esb.sync.dal.service.EsbJobHandlerLogService;
import com.xxl.job.core.biz.model.ReturnT;
import com.xxl.job.core.handler.annotation.JobHandler;

import java.time.LocalDateTime;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnExpression;
import org.springframework.stereotype.Component;

/**
 * @desc: 定时任务日志
 */
@Aspect
@Component
@ConditionalOnExpression("${esb-core.log.enableJobHandlerLog:true}")
public class JobHandlerLogAspect {
    private static final Logger log = LoggerFactory.getLogger(JobHandlerLogAspect.class);
    /**
     * Defaults to an empty string when the property is missing; it is stored on every created row.
     */
    @Value("${env.common.env:}")
    private String env;
    @Resource
    private EsbJobHandlerLogService esbJobHandlerLogService;
    /**
     * A copy-on-write list because the pool thread adds and removes bids while the shutdown-hook
     * thread reads the list.
     */
    private final List<String> runningList = new CopyOnWriteArrayList<>();
    /**
     * One thread reading a FIFO queue means tasks run in submission order, so the update for a bid
     * cannot run before its create; once 1024 tasks are waiting, further submissions are rejected.
     */
    private static final ExecutorService executorService = new ThreadPoolExecutor(1, 1, 0L,
            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<>(1024),
            new ThreadFactoryBuilder().setNameFormat("thread-job-handler-log-%d").build(),
            new ThreadPoolExecutor.AbortPolicy());

    /**
     * Creates the table at startup (a failure is only logged) and registers the shutdown hook once
     * for this bean.
     */
    @PostConstruct
    public void postConstruct() {
        createTableIfNotExisted();

        // 停机时将未运行完的job标记为中断
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            // The hook runs on its own thread with an empty MDC, so a fresh objectId gives its log
            // lines a trace id.
            MDC.put("traceId", IdUtil.objectId());
            log.error("shutdownHook: jobHandlerLog-runningList={}", runningList);
            if (!runningList.isEmpty()) {
                esbJobHandlerLogService.updateShutdownStop(runningList);
            }
            log.error("shutdownHook: jobHandlerLog end");
        }));
    }

    @Pointcut("@within(com.xxl.job.core.handler.annotation.JobHandler) && execution(public * com.drararix..*.execute(..))")
    private void executeMethodPointCut() {
    }


    /**
     * The bid is returned by asyncCreate before the insert has run, so the final asyncUpdate can
     * target the row; the queue order puts the insert first.
     */
    @Around("executeMethodPointCut()")
    public Object test(ProceedingJoinPoint joinPoint) throws Throwable {
        // @within in the pointcut ensures the declaring type has the annotation, so the value read
        // here is present.
        JobHandler jobHandlerAnnotation = (JobHandler) joinPoint.getSignature().getDeclaringType().getAnnotation(JobHandler.class);
        String jobHandlerName = jobHandlerAnnotation.value(); // JobHandler的名称
        String classFullName = joinPoint.getSignature().getDeclaringType().getName(); // job的类名称
        Object[] args = joinPoint.getArgs(); // 触发job的参数

        String logBid = asyncCreate(jobHandlerName, classFullName, args);
        // 执行job
        Object proceed;
        try {
            // 捕获方法执行中的异常, 记录后再抛出
            proceed = joinPoint.proceed();
        } catch (Exception e) {
            asyncUpdate(logBid, EsbJobHandlerLogDO.ExecStatusEnum.ERROR_STOP, e.getMessage());
            throw e;
        }
        // A null result counts as finished; only a ReturnT whose code equals ReturnT.FAIL's code
        // is recorded as ERROR_STOP with its message.
        ReturnT<String> returnT = (ReturnT<String>) proceed;
        if (returnT != null && returnT.getCode() == ReturnT.FAIL.getCode()) {
            asyncUpdate(logBid, EsbJobHandlerLogDO.ExecStatusEnum.ERROR_STOP, returnT.getMsg());
        } else {
            asyncUpdate(logBid, EsbJobHandlerLogDO.ExecStatusEnum.FINISHED, "success");
        }

        return proceed;
    }

    private void asyncUpdate(String logBid, EsbJobHandlerLogDO.ExecStatusEnum execStatusEnum, String message) {
        // The trace id is read on the job thread because the pool thread has its own MDC.
        String traceId = MDC.get("traceId"); // 子线程中需要手动塞入traceId
        EsbJobHandlerLogDO entity = new EsbJobHandlerLogDO();
        entity.setBid(logBid);
        entity.setCid(0L);
        entity.setExecStatus(execStatusEnum.getStatus());
        entity.setEndTime(LocalDateTime.now());
        // Caps the message at 500 characters; a null message, such as an exception without one,
        // stays null.
        entity.setErrorMsg(StringUtils.substring(message, 0, 500));
        try {
            executorService.execute(() -> {
                try {
                    MDC.put("traceId", traceId);
                    esbJobHandlerLogService.updateSelective(entity);
                    // The bid leaves runningList only after the update succeeds; if the update
                    // throws, the bid stays and the shutdown hook will mark it.
                    runningList.remove(logBid);
                } catch (Exception e) {
                    log.error("异步更新esb_job_handler_log失败:", e);
                }
            });
        } catch (RejectedExecutionException e) {
            log.error("最大线程及队列已满: ", e);
        }
    }

    private String asyncCreate(String handlerName, String className, Object[] args) {
        String traceId = MDC.get("traceId"); // 子线程中需要手动塞入traceId
        EsbJobHandlerLogDO entity = new EsbJobHandlerLogDO();
        entity.setCid(0L);
        entity.setStatus(0);
        entity.setHandlerName(handlerName);
        entity.setClassName(className);
        entity.setEnv(env);
        if (args != null && args.length > 0 && args[0] != null) {
            // The first job argument is cast to String and cut to 500 characters; with no
            // arguments or a null first argument, no parameter is stored.
            entity.setExecParam(StringUtils.substring((String) args[0], 0, 500));
        }
        entity.setStartTime(LocalDateTime.now());
        entity.setExecStatus(EsbJobHandlerLogDO.ExecStatusEnum.RUNNING.getStatus());
        entity.setTraceId(traceId);
        entity.setRetryTimes(0);
        // Runs before the task is queued, so this thread's getBid and the queued insert read the
        // same entity.
        entity.bid();
        try {
            executorService.execute(() -> {
                try {
                    MDC.put("traceId", traceId);
                    esbJobHandlerLogService.create(entity);
                    // Added only after create succeeds, so the shutdown hook never lists a bid
                    // that has no row.
                    runningList.add(entity.getBid());
                } catch (Exception e) {
                    log.error("异步创建esb_job_handler_log失败:", e);
                }
            });
        } catch (RejectedExecutionException e) {
            log.error("最大线程及队列已满: ", e);
        }
        return entity.getBid();
    }

    /**
     * 创建esb_job_handler_log表
     */
    private void createTableIfNotExisted() {
        // A failure here is logged and startup continues; later inserts and updates depend on the
        // table existing.
        try {
            esbJobHandlerLogService.createTable();
        } catch (Exception e) {
            log.error("初始化esb_job_handler_log表失败:", e);
        }
    }
}
