/*
 * Reads and deletes the hardware check settings of this service by cid, and filters rows by their
 * automatic attendance-log sync flag. findOneByCid maps a null cid to 0 and returns the first row
 * or null. findAllByAutoSyncAttLog falls back to ON when no flag is given.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.StringUtil;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.cons.AutoSyncAttLogEnum;
import com.drararix.pti.wechat.work.dal.dao.SyncHardwareCheckDao;
import com.drararix.pti.wechat.work.dal.model.SyncHardwareCheckDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 硬件设置
 */
@Slf4j
@Service
public class SyncHardwareCheckService extends BaseService<SyncHardwareCheckDao, SyncHardwareCheckDO> {

    @Autowired
    private SyncHardwareCheckDao syncHardwareCheckDao;

    /**
     * Stands in for a null cid in findOneByCid.
     */
    private static final long DEFAULT_CID = 0L;

    public SyncHardwareCheckDO findOneByCid(Long cid) {
        SyncHardwareCheckDO syncHardwareCheck = new SyncHardwareCheckDO();
        // Example: a null cid queries cid 0.
        cid = cid == null ? DEFAULT_CID : cid;
        syncHardwareCheck.setCid(cid);

        List<SyncHardwareCheckDO> list = syncHardwareCheckDao.list(syncHardwareCheck);
        if (Argument.isNotEmpty(list)) {
            return list.get(0);
        }
        return null;
    }

    /**
     * Unlike findOneByCid, a null cid is not replaced here.
     */
    public List<SyncHardwareCheckDO> findAllByCid(Long cid) {
        SyncHardwareCheckDO syncHardwareCheck = new SyncHardwareCheckDO();
        syncHardwareCheck.setCid(cid);
        return syncHardwareCheckDao.list(syncHardwareCheck);
    }

    public List<SyncHardwareCheckDO> findAllByAutoSyncAttLog(String autoSyncAttLog) {
        SyncHardwareCheckDO syncHardwareCheck = new SyncHardwareCheckDO();
        // StringUtil.isNotEmpty decides: null or "" falls back to AutoSyncAttLogEnum.ON.name(),
        // that is "ON", so there is no way to list every row regardless of the flag.
        if (StringUtil.isNotEmpty(autoSyncAttLog)) {
            syncHardwareCheck.setAutoSyncAttLog(autoSyncAttLog);
        } else {
            syncHardwareCheck.setAutoSyncAttLog(AutoSyncAttLogEnum.ON.name());
        }
        // No cid is set, so matches span all cids.
        return syncHardwareCheckDao.list(syncHardwareCheck);
    }

    @Override
    public boolean doRealDelete(Long cid, String bid) {
        // Only delegates to the base method.
        return super.doRealDelete(cid, bid);
    }

}
