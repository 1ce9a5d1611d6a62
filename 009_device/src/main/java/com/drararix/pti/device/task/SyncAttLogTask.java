/*
 * Runs the attendance-log sync under a Redis lock: syncAttLog takes the lock, calls
 * attLogFacade.syncAttLog and releases the lock in finally, so a caller that does not get the lock
 * skips that run. initSyncAttLog calls syncAttLog in an endless loop and pauses after an
 * exception. The class also builds a bounded thread pool from the pool-size fields declared above
 * it.
 */
package com.drararix.pti.device.task;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.pti.device.biz.bo.sign.SignData2WoquBO;
import com.drararix.pti.device.biz.facade.core.IAttLogFacade;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.utils.ThreadUtil;

import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @Description 同步考勤记录
 */

@Component
public class SyncAttLogTask extends BaseDeviceTask implements SmartInitializingSingleton {
    private static final Logger log = LoggerFactory.getLogger(SyncAttLogTask.class);
    @Autowired
    private IAttLogFacade attLogFacade;

    /**
     * 弹性的线程池
     */
    private int corePoolSize = 2;
    private int maximumPoolSize = 5;
    private long keepAliveTime = 5 * 60;
    private TimeUnit timeUnit = TimeUnit.SECONDS;
    private int arrayBlockingQueueSize = 300;

    /**
     * Field initializers run in declaration order, so the pool reads the values set above. Tasks
     * go first to two core threads, then fill the 300-slot queue, then start up to five threads.
     * Any task beyond that is dropped without error by DiscardPolicy. Extra threads end after 300
     * seconds (5 * 60) idle.
     */
    private ExecutorService executorService = new ThreadPoolExecutor(
            corePoolSize,
            maximumPoolSize,
            keepAliveTime,
            timeUnit,
            new ArrayBlockingQueue<>(arrayBlockingQueueSize, false),
            r -> {
                Thread thread = new Thread();
                thread.setName("pti-device-sync-attlog-" + UUID.randomUUID().toString());
                return thread;
            },
            new ThreadPoolExecutor.DiscardPolicy()
    );


    @Override
    public void afterSingletonsInstantiated() {
    }

    private void initSyncAttLog() {
        while (true) {
            try {
                syncAttLog();
            } catch (Exception e) {
                log.error("DeviceTask 同步考勤记录失败 failed,msg: {}", e.getMessage());
                ThreadUtil.sleep(10);
            }
        }
    }


    public void syncAttLog() {
        String lockKey = RedisKey.genKey4SyncAttLog();
        // The values 3 and 60 * 60 = 3600 go to RedisLock with seconds as the unit; on false the
        // run returns without calling the facade.
        boolean hasLock = RedisLock.tryLock(lockKey, TimeUnit.SECONDS, 3, 60 * 60);
        if (!hasLock) {
            return;
        }
        try {
            attLogFacade.syncAttLog();
        } catch (Exception e) {
            log.error("DeviceTask_syncAttLog failed,msg: {} stackTrace: {}", e.getMessage(), e.getStackTrace());
        } finally {
            // Runs whether or not the facade throws, so a failed sync does not leave the lock
            // held.
            unlock(lockKey);
        }
    }

    private void _syncAttLog(Long cid) {
        log.error("DeviceTask_syncAttLog start, cid: {} ", cid);
        SignData2WoquBO bo = new SignData2WoquBO();
        bo.setCid(cid);

        String cidKey = RedisKey.genKey4CidHandleAttLogTemp(cid);
        boolean cidHasLock = RedisLock.tryLock(cidKey, TimeUnit.SECONDS, 1, 600);
        if (!cidHasLock) {
            log.info("syncAttLog_未获取到锁 cid: {}", cid);
            return;
        }
        unlock(cidKey);
    }


}
