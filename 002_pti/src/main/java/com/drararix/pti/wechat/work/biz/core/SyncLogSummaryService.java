/*
 * Reads and deletes sync summary rows for a cid through the DAO, on top of the generic BaseService
 * operations.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.SyncLogSummaryDao;
import com.drararix.pti.wechat.work.dal.model.SyncLogSummaryDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 企微同步日志主表
 */
@Service
public class SyncLogSummaryService extends BaseService<SyncLogSummaryDao, SyncLogSummaryDO> {
    private static final Logger log = LoggerFactory.getLogger(SyncLogSummaryService.class);

    @Autowired
    private SyncLogSummaryDao syncLogSummaryDao;

    /**
     * Returns the first row of the DAO's findLast result, or null when that result is null or
     * empty; which row counts as last is decided by that query.
     */
    public SyncLogSummaryDO findLast(Long cid) {
        List<SyncLogSummaryDO> last = syncLogSummaryDao.findLast(cid);
        if (CollectionUtils.isEmpty(last)) {
            return null;
        } else {
            return last.get(0);
        }

    }

    /**
     * Queries by example with only cid set.
     */
    public List<SyncLogSummaryDO> list(Long cid) {
        SyncLogSummaryDO syncLogSummaryDO = new SyncLogSummaryDO();
        syncLogSummaryDO.setCid(cid);
        return this.syncLogSummaryDao.list(syncLogSummaryDO);
    }

    public void deleteByCid(Long cid) {
        this.syncLogSummaryDao.deleteByCid(cid);
    }


}
