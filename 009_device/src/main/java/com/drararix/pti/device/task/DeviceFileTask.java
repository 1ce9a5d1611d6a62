/*
 * Runs pending file work per tenant. It lists the tenant ids that have unhandled file tasks and,
 * for each one, calls fileFacade.execute while holding a Redis lock keyed by tenant. A run that
 * cannot take a tenant's lock skips that tenant. Failures are logged, and the lock is released in
 * finally.
 */
package com.drararix.pti.device.task;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.biz.core.file.PtiDeviceFileTaskService;
import com.drararix.pti.device.biz.facade.file.IFileFacade;
import com.drararix.pti.device.common.config.RedisKey;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class DeviceFileTask extends BaseDeviceTask {

    private static final Logger log = LoggerFactory.getLogger(DeviceFileTask.class);

    @Autowired
    private PtiDeviceFileTaskService fileTaskService;

    @Autowired
    private IFileFacade fileFacade;

    /**
     * 获取需要执行的租户
     */
    public void execute() {
        List<Long> cids = fileTaskService.listUnhandledCids();
        if (Argument.isEmpty(cids)) {
            return;
        }
        // Tenants are handled one after another, and each gets its own traceId in the logging MDC.
        cids.forEach(cid -> execute(cid));
    }

    public void execute(Long cid) {
        String traceId = IdUtil.objectId();
        MDC.put("traceId", traceId);

        String lockKey = RedisKey.genKey4FileUploadFaceBatch(cid);
        boolean hasLock = RedisLock.tryLock(lockKey, TimeUnit.MINUTES, 0, 30);
        // Another holder has this tenant's lock, so this run leaves the tenant alone without
        // logging.
        if (!hasLock) {
            return;
        }
        try {
            fileFacade.execute(cid);
        } catch (Exception e) {
            log.error("DeviceFileTask_execute failed , cid : {} ,  msg: {}  stackTrace: {}", cid, e.getMessage(), e.getStackTrace());
        } finally {
            // The lock is released in finally, so a failing execute does not leave it held. This
            // block is reached only after the lock was taken.
            unlock(lockKey);
        }
    }
}
