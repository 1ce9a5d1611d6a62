/*
 * Reads and deletes the sync settings rows of this service through example queries on
 * SyncFromToWoquDO, filtered by cid or by corpId. The single-row lookups return the first match or
 * null. The list lookups hand back the DAO result as is.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.SyncFromToWoquDao;
import com.drararix.pti.wechat.work.dal.model.SyncFromToWoquDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 同步到我趣的配置 service
 */
@Slf4j
@Service
public class SyncFromToWoquService extends BaseService<SyncFromToWoquDao, SyncFromToWoquDO> {

    @Autowired
    private SyncFromToWoquDao syncFromToWoquDao;


    public SyncFromToWoquDO getSyncFromToWoquDOByCid(Long cid) {
        SyncFromToWoquDO syncFromToWoquDO = new SyncFromToWoquDO();
        syncFromToWoquDO.setCid(cid);
        List<SyncFromToWoquDO> list = syncFromToWoquDao.list(syncFromToWoquDO);
        // The null check covers a DAO that returns null, as well as an empty result.
        if(list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    public List<SyncFromToWoquDO> getSyncFromToWoquDOListByCid(Long cid) {
        SyncFromToWoquDO syncFromToWoquDO = new SyncFromToWoquDO();
        syncFromToWoquDO.setCid(cid);
        List<SyncFromToWoquDO> list = syncFromToWoquDao.list(syncFromToWoquDO);
        // Returns the DAO list as is, so an empty list stays empty and only a null result gives
        // null.
        if(list != null) {
            return list;
        }
        return null;
    }


    public List<SyncFromToWoquDO> list() {
        // 1.组装查询参数
        SyncFromToWoquDO syncFromToWoquDO = new SyncFromToWoquDO();

        // 2.查询返回
        return syncFromToWoquDao.list(syncFromToWoquDO);
    }

    public SyncFromToWoquDO getSyncFromToWoquDOByCorpId(String corpId) {
        // Only corpId is set, so a match may come from any cid; the first one wins.
        SyncFromToWoquDO syncFromToWoquDO = new SyncFromToWoquDO();
        syncFromToWoquDO.setCorpId(corpId);
        List<SyncFromToWoquDO> list = syncFromToWoquDao.list(syncFromToWoquDO);
        if(list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Only delegates to the base method.
     */
    @Override
    public boolean doRealDelete(Long cid, String bid) {
        return super.doRealDelete(cid,bid);
    }

}
