/*
 * Runs pending employee device tasks on a small thread pool. After startup, each
 * DeviceEmpTaskProcessor bean is registered under its annotation's type. Tasks reach the pool from
 * a paged query of UNHANDLED tasks or one at a time through addToTask. Either way _execute finds
 * the processor, takes the lock key the processor supplies, marks the task started, runs it, and
 * always records the result through finishTask.
 */
package com.drararix.pti.device.biz.processor.emp;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.core.util.SpringContextUtil;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.web.response.Response;
import com.drararix.core.pagehelper.PageList;
import com.drararix.pti.device.annotation.DeviceEmpTaskProcessor;
import com.drararix.pti.device.biz.cons.EmpTaskType;
import com.drararix.pti.device.biz.core.device.DeviceEmpTaskService;
import com.drararix.pti.device.commons.cons.TaskStatus;
import com.drararix.pti.device.dal.model.device.DeviceEmpTaskDO;
import com.drararix.pti.device.dal.query.task.DeviceEmpTaskQuery;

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

@Component
public class DeviceEmpTaskProcessorExecutor implements SmartInitializingSingleton {
    private static final Logger log = LoggerFactory.getLogger(DeviceEmpTaskProcessorExecutor.class);
    @Autowired
    private DeviceEmpTaskService taskService;

    /**
     * It is static and filled once at startup. A repeated EmpTaskType replaces the earlier bean.
     */
    private static EnumMap<EmpTaskType, IDeviceEmpTaskProcessor> PROCESSOR_MAP = new EnumMap<>(EmpTaskType.class);

    private int maximumPoolSize = 5;
    private long keepAliveTime = 3;
    private TimeUnit timeUnit = TimeUnit.SECONDS;

    /**
     * The pool accepts up to ten tasks at once (five threads, five queued). Any further submission
     * is dropped by DiscardPolicy without running.
     */
    private ThreadPoolExecutor executorService = new ThreadPoolExecutor(2, maximumPoolSize,
            keepAliveTime, timeUnit, new ArrayBlockingQueue<>(5, true),
            r -> {
                Thread thread = new Thread(r);
                thread.setName("device-emp-task-processor-" + UUID.randomUUID().toString());
                return thread;
            },
            new ThreadPoolExecutor.DiscardPolicy());

    @Override
    public void afterSingletonsInstantiated() {
        Map<String, Object> beansWithAnnotation = SpringContextUtil.getApplicationContext()
                .getBeansWithAnnotation(DeviceEmpTaskProcessor.class);
        beansWithAnnotation.forEach((beanName, processor) -> {
            System.out.println(beanName);
            DeviceEmpTaskProcessor annotation = processor.getClass().getAnnotation(DeviceEmpTaskProcessor.class);
            // Casts each annotated bean to IDeviceEmpTaskProcessor, so a bean of another type
            // fails at startup.
            PROCESSOR_MAP.put(annotation.value(), (IDeviceEmpTaskProcessor) processor);
        });
    }

    /**
     * Sends one task straight to the pool without querying, under the same capacity and discard
     * rule. A null task is ignored in _execute.
     */
    public void addToTask(DeviceEmpTaskDO task) {
        executorService.execute(() -> {
            this._execute(task);
        });
    }

    public void execute() {
        this.execute(0, 1);
    }

    /**
     * index is zero-based and maps to the one-based page, so index 0 reads page 1. An empty page
     * submits nothing.
     */
    public void execute(int index, int total) {
        DeviceEmpTaskQuery query = new DeviceEmpTaskQuery();
        query.setTaskTypeList(PROCESSOR_MAP.keySet().stream()
                .map(i -> i.name()).collect(Collectors.toList()));
        query.setTaskStatus(TaskStatus.UNHANDLED.name());

        int nowPageIndex = index + 1;
        query.setNowPageIndex(nowPageIndex);
        query.setCountOrNot(false);
        PageList<DeviceEmpTaskDO> pageList = taskService.listPageByEnv(query);
        if (Argument.isEmpty(pageList) || Argument.isEmpty(pageList.getResult())) {
            return;
        }
        pageList.getResult().forEach(item -> {
            executorService.execute(() -> {
                this._execute(item);
            });
        });
    }

    private void _execute(DeviceEmpTaskDO item) {
        // Sets a traceId only when the thread has none, so a pool thread keeps the id it received
        // for an earlier task.
        initTraceId();
        if (item == null) {
            return;
        }
        Long cid = item.getCid();
        String bid = item.getBid();
        String taskType = item.getTaskType();
        IDeviceEmpTaskProcessor processor = PROCESSOR_MAP.get(EmpTaskType.getEnum(taskType));
        // An unknown type is finished as failed with a fixed message and not run.
        if (processor == null) {
            taskService.finishTask(item.getCid(), bid, false, "未知处理器");
            return;
        }
        // 获取锁
        String key = processor.getLockKey(cid, bid);
        boolean hasLock = RedisLock.tryLock(key, 1, 1800);
        if (!hasLock) {
            // A busy lock postpones the task by 5 * 60 = 300 and does not run it.
            taskService.delayTask(cid, bid, 5 * 60L);
            return;
        }
        // finishTask runs inside executeByBid before this finally releases the lock, so the final
        // status is written while the lock is still held.
        try {
            this.executeByBid(cid, bid, processor);
        } finally {
            try {
                RedisLock.unlock(key);
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * If executeTask throws, the processor is skipped and the task is finished as failed.
     */
    private void executeByBid(Long cid, String bid, IDeviceEmpTaskProcessor processor) {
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
            // resp holds a failure only when a catch block ran, otherwise it keeps the processor's
            // result or the initial success.
            taskService.finishTask(cid, bid, resp.isSuccess(), resp.getMsg());
            log.error("DeviceTaskProcessorExecutor_end cid : {}  taskBid : {} ", cid, bid);
        }
    }

    private void initTraceId() {
        String traceId = MDC.get("traceId");
        if (Argument.isBlank(traceId)) {
            MDC.put("traceId", IdUtil.objectId());
        }
    }
}
