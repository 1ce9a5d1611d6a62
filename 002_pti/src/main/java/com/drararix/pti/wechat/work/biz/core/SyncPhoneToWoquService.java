/*
 * Reads per-cid settings for syncing phone numbers, using list queries by example on the DAO.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.SyncPhoneToWoquDao;
import com.drararix.pti.wechat.work.dal.model.SyncPhoneToWoquDO;

import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @description: 同步手机号到回去
 */
@Service
public class SyncPhoneToWoquService extends BaseService<SyncPhoneToWoquDao, SyncPhoneToWoquDO> {
    private static final Logger log = LoggerFactory.getLogger(SyncPhoneToWoquService.class);

    @Autowired
    private SyncPhoneToWoquDao syncPhoneToWoquDao;

    /**
     * Returns the syncOpen value of the first row for the cid, not the row itself, or null when
     * the cid has no row.
     */
    public String getSyncPhoneToWoquDO(Long cid) {
        SyncPhoneToWoquDO query = new SyncPhoneToWoquDO();
        query.setCid(cid);
        List<SyncPhoneToWoquDO> list = syncPhoneToWoquDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list.get(0).getSyncOpen();
        }
        return null;
    }

    /**
     * Returns every row for the cid as the DAO lists them.
     */
    public List<SyncPhoneToWoquDO> getSyncPhoneToWoquDOS(Long cid) {
        SyncPhoneToWoquDO query = new SyncPhoneToWoquDO();
        query.setCid(cid);
        return syncPhoneToWoquDao.list(query);
    }

    /**
     * Lists rows whose syncOpen is OPEN across all cids. An empty result comes back as null rather
     * than an empty list, so callers must check for null before iterating.
     */
    public List<SyncPhoneToWoquDO> getSyncPhoneToWoquDOSyncOpen() {
        SyncPhoneToWoquDO query = new SyncPhoneToWoquDO();
        query.setSyncOpen("OPEN");
        List<SyncPhoneToWoquDO> list = syncPhoneToWoquDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            return list;
        }
        return null;
    }
}
