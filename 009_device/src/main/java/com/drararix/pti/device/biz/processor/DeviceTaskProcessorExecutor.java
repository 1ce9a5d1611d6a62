/*
 * Runs pending device tasks in the background. After startup, each bean annotated with
 * DeviceTaskProcessor is registered under the task type in its annotation. execute then reads one
 * page of UNHANDLED tasks of those types and hands each one to a small thread pool. There each
 * task is matched to its processor, guarded by a Redis lock, marked started, run, and marked
 * finished with the result or the error.
 */
package com.drararix.pti.device.biz.processor;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.annotation.DeviceTaskProcessor;
import com.drararix.pti.device.biz.core.device.DeviceTaskService;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.commons.cons.TaskStatus;
import com.drararix.pti.device.commons.cons.TaskType;
import com.drararix.pti.device.dal.model.device.DeviceTaskDO;
import com.drararix.pti.device.dal.query.cmd.DeviceTaskQuery;

import java.util.EnumMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Classname DeviceTaskProcessorExecutor
 * @Description 任务处理器执行类
 *
 *
 */
@Component
public class DeviceTaskProcessorExecutor implements SmartInitializingSingleton {
    private static final Logger log = LoggerFactory.getLogger(DeviceTaskProcessorExecutor.class);
    @Autowired
    private DeviceTaskService taskService;

    /**
     * It is static and filled once at startup, then only read. A second bean with the same
     * TaskType replaces the first.
     */
    private static EnumMap<TaskType, IDeviceTaskProcessor> PROCESSOR_MAP = new EnumMap<>(TaskType.class);

    private int maximumPoolSize = 5;
    private long keepAliveTime = 3;
    private TimeUnit timeUnit = TimeUnit.SECONDS;

    /**
     * The pool has two core threads, at most five, and a fair queue of five. If tasks arrive
     * faster than they finish, ten are accepted (five running, five waiting), and DiscardPolicy
     * drops the eleventh and any later ones without running them.
     */
    private ThreadPoolExecutor executorService = new ThreadPoolExecutor(2, maximumPoolSize,
                keepAliveTime, timeUnit, new ArrayBlockingQueue<>(5, true),
                r -> {
                    Thread thread = new Thread(r);
                    thread.setName("device-task-processor-executor-" + UUID.randomUUID().toString());
                    return thread;
                },
                new ThreadPoolExecutor.DiscardPolicy());

    @Override
    public void afterSingletonsInstantiated() {
        Map<String, Object> beansWithAnnotation = SpringContextUtil.getApplicationContext()
                .getBeansWithAnnotation(DeviceTaskProcessor.class);
        beansWithAnnotation.forEach((beanName, processor) -> {
            System.out.println(beanName);
            DeviceTaskProcessor annotation = processor.getClass().getAnnotation(DeviceTaskProcessor.class);
            // Takes the type from the bean's runtime class and casts the bean, so an annotated
            // bean of another type fails here at startup.
            PROCESSOR_MAP.put(annotation.value(), (IDeviceTaskProcessor) processor);
        });
    }

    public void execute() {
        this.execute(0, 1);
    }

    /**
     * index is zero-based and becomes the query's one-based page, so execute() reads page 1.
     */
    public void execute(int index, int total) {
        DeviceTaskQuery query = new DeviceTaskQuery();
        query.setTaskTypeList(PROCESSOR_MAP.keySet().stream()
                .map(i -> i.name()).collect(Collectors.toList()));
        query.setTaskStatus(TaskStatus.UNHANDLED.name());

        int nowPageIndex = index + 1;
        query.setNowPageIndex(nowPageIndex);
        query.setCountOrNot(false);
        PageList<DeviceTaskDO> pageList = taskService.listPageByEnv(query);
        if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
            return;
        }
        pageList.getResult().forEach(item -> {
            executorService.execute(() -> {
                // Each task gets a fresh traceId, which replaces any value left on the reused pool
                // thread.
                MDC.put("traceId", IdUtil.objectId());
                Long cid = item.getCid();
                String bid = item.getBid();
                String taskType = item.getTaskType();
                IDeviceTaskProcessor processor = PROCESSOR_MAP.get(TaskType.getEnum(taskType));
                // A type with no registered processor is finished as failed rather than left
                // pending.
                if (processor == null) {
                    taskService.finishTask(item.getCid(), bid, false, "未知处理器");
                    return;
                }

                // 获取锁
                String key = RedisKey.genKey4DeviceTask(taskType, item.getAmType(), item.getDevNo());
                // The key combines task type, amType and devNo, so tasks that share all three
                // values wait on the same lock.
                boolean hasLock = RedisLock.tryLock(key, 1, 1800);
                if (!hasLock){
                    // When the lock is busy, the task is postponed by 5 * 60 = 300 and not run
                    // now. Nothing is unlocked because the lock was never taken.
                    taskService.delayTask(cid, bid, 5 * 60L);
                    return;
                }
                try {
                    this.executeByBid(cid, bid, processor);
                } finally {
                    try {
                        RedisLock.unlock(key);
                    } catch (Exception ignore) {
                    }
                }
            });
        });
    }


    /**
     * Marks the task started, runs its processor and, in the finally block, always calls
     * finishTask. If executeTask throws, the processor is skipped and the task finishes as failed.
     */
    private void executeByBid(Long cid, String bid, IDeviceTaskProcessor processor) {
        Response resp = Response.success();
        try {
            log.error("DeviceTaskProcessorExecutor_start cid : {}  taskBid : {} ", cid, bid);
            taskService.executeTask(cid, bid);
            resp = processor.execute(cid, bid);
        } catch (NullPointerException ne) {
            log.error("DeviceTaskProcessorExecutor_failed cid : {}  taskBid : {} stackTrace: {}", cid, bid, ne.getStackTrace());
            resp = Response.error("空指针");
        } catch (Exception e) {
            log.error("DeviceTaskProcessorExecutor_failed cid : {} msg: {}  taskBid : {} stackTrace: {}", cid, e.getMessage(), bid, e.getStackTrace());
            resp = Response.error(e.getMessage());
        } finally {
            // resp starts as success, so it reports failure only when one of the catch blocks ran.
            taskService.finishTask(cid, bid, resp.isSuccess(), resp.getMsg());
            log.error("DeviceTaskProcessorExecutor_end cid : {}  taskBid : {} ", cid, bid);
        }
    }
}
