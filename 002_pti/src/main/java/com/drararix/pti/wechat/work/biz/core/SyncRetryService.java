/*
 * Tracks retry rows keyed by cid and bid. Callers mark a row done, bump its retry counter, fetch
 * failed rows for a retryTimes value, or purge successful rows. The retry bid can be passed in or
 * read from the log_sync_retry_bid MDC key of the current thread.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.SyncRetryDao;
import com.drararix.pti.wechat.work.dal.model.SyncRetryDO;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SyncRetryService extends BaseService<SyncRetryDao, SyncRetryDO> {

    @Autowired
    private SyncRetryDao syncRetryDao;

    public boolean updateIsSuccess(Long cid, String syncRetryBid) {
        return updateIsSuccess(cid, syncRetryBid, null);
    }

    /**
     * 根据MDC中的retryId，更新是否成功的状态
     */
    public boolean updateIsSuccess(Long cid) {
        // Without a retry bid on this thread, returns false and touches nothing.
        String syncRetryBid = MDC.get("log_sync_retry_bid");
        if (syncRetryBid == null) {
            return false;
        }
        return updateIsSuccess(cid, syncRetryBid, null);
    }

    /**
     * Needs both cid and bid, else returns false. The row is marked isSuccess true even when
     * failedMsg is given, and a blank failedMsg is left unset rather than written.
     */
    public boolean updateIsSuccess(Long cid, String syncRetryBid, String failedMsg) {
        if (cid != null && syncRetryBid != null) {
            SyncRetryDO entity = new SyncRetryDO();
            entity.setCid(cid);
            entity.setBid(syncRetryBid);
            entity.setIsSuccess(true);
            if (StringUtils.isNotBlank(failedMsg)) {
                entity.setFailedMsg(failedMsg);
            }
            return doUpdateSelective(entity);
        }
        return false;
    }

    public List<SyncRetryDO> getFailedList(Long cid, int retryTimes) {
        return syncRetryDao.selectFailedList(cid, retryTimes);
    }
    public void increaseRetryTimes(Long cid, String bid) {
        syncRetryDao.increaseRetryTimes(cid, bid);
    }

    public void clearSuccessRecord() {
        syncRetryDao.clearSuccessRecord();
    }
}
