/*
 * Reads and deletes log items. Items are listed for one summary bid within a cid, and every item
 * of a cid is removed at once through the DAO.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.SyncLogItemDao;
import com.drararix.pti.wechat.work.dal.model.SyncLogItemDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: log item service
 */
@Slf4j
@Service
public class SyncLogItemService extends BaseService<SyncLogItemDao, SyncLogItemDO> {

    @Autowired
    private SyncLogItemDao syncLogItemDao;


    /**
     * Both cid and summaryBid are set on the example, so items of the same summary under another
     * cid are excluded.
     */
    public List<SyncLogItemDO> findBySummaryId(Long cid, String summaryBid) {
        SyncLogItemDO syncLogItemDO = new SyncLogItemDO();
        syncLogItemDO.setCid(cid);
        syncLogItemDO.setSummaryBid(summaryBid);
        return syncLogItemDao.list(syncLogItemDO);
    }

    public void deleteByCid(Long cid) {
        // Removes every item of the cid, whatever its summary, in one DAO call.
        syncLogItemDao.deleteByCid(cid);
    }

}
