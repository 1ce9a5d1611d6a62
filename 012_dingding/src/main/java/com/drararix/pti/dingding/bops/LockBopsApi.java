/*
 * Declares a hidden GET endpoint for clearing the sync-all lock.
 */
package com.drararix.pti.dingding.bops;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.bops.SyncLockRequest;

import org.springframework.web.bind.annotation.GetMapping;

import springfox.documentation.annotations.ApiIgnore;

public interface LockBopsApi {

    /**
     * 清除同步锁
     */
    @GetMapping("/bops/lock/syncall/clear")
    @ApiIgnore
    Response<?> clearSyncLock(SyncLockRequest request);
}
