/*
 * Declares one back-office call that clears the DingTalk data sync lock for a request, returning a
 * Boolean.
 */
package com.drararix.pti.dingding.biz.facade.bops;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.bops.SyncLockRequest;

public interface LockBopsFacade {

    /**
     * 清空钉钉数据同步锁
     */
    Response<Boolean> clearSyncLock(SyncLockRequest request);

}
