/*
 * Reads sync field settings by cid through example queries built on SyncConfigFieldsDO.
 * findOneByCid maps a null cid to 0 and returns the first match or null; findAllByCid passes the
 * cid through unchanged.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.SyncConfigFieldsDao;
import com.drararix.pti.wechat.work.dal.model.SyncConfigFieldsDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service
public class SyncConfigFieldsService extends BaseService<SyncConfigFieldsDao, SyncConfigFieldsDO> {

    @Autowired
    private SyncConfigFieldsDao syncConfigFieldsDao;

    /**
     * Used by findOneByCid as the cid to query with when the caller passes null.
     */
    private static final long DEFAULT_CID = 0L;

    public SyncConfigFieldsDO findOneByCid(Long cid) {
        SyncConfigFieldsDO syncConfigFieldsDO = new SyncConfigFieldsDO();
        // Example: findOneByCid(null) queries cid 0, while findAllByCid(null) leaves the cid null.
        cid = cid == null ? DEFAULT_CID : cid;
        syncConfigFieldsDO.setCid(cid);

        List<SyncConfigFieldsDO> list = syncConfigFieldsDao.list(syncConfigFieldsDO);
        // Returns null when nothing matches.
        if (Argument.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    public List<SyncConfigFieldsDO> findAllByCid(Long cid) {
        SyncConfigFieldsDO syncConfigFieldsDO = new SyncConfigFieldsDO();
        syncConfigFieldsDO.setCid(cid);
        return syncConfigFieldsDao.list(syncConfigFieldsDO);
    }

    /**
     * Only delegates to the base method, so behaviour matches BaseService.
     */
    @Override
    public boolean doRealDelete(Long cid, String bid) {
        return super.doRealDelete(cid,bid);
    }
}
