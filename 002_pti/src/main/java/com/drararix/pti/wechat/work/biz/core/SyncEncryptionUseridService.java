/*
 * Holds one switch row per cid that controls userid encryption. getSyncEncryptionUserid makes sure
 * a row exists, seeding it with status 0. getSyncEncryptionUseridDO reads the first row for a cid,
 * and findAll lists every row.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.SyncEncryptionUseridDao;
import com.drararix.pti.wechat.work.dal.model.SyncEncryptionUseridDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 加密userid的开关
 */
@Slf4j
@Service
public class SyncEncryptionUseridService extends BaseService<SyncEncryptionUseridDao, SyncEncryptionUseridDO> {

    @Autowired
    private SyncEncryptionUseridDao syncEncryptionUseridDao;

    /**
     * Despite its name this returns nothing: it only inserts a default row when the cid has none
     * yet.
     */
    public void getSyncEncryptionUserid(Long cid, String companyName) {
        SyncEncryptionUseridDO syncEncryptionUseridDO = getSyncEncryptionUseridDO(cid);
        if (syncEncryptionUseridDO != null) {
            // An existing row is left untouched, so a changed companyName is not written back.
            return;
        }

        SyncEncryptionUseridDO syncEncryptionUseridDOVO = new SyncEncryptionUseridDO();
        syncEncryptionUseridDOVO.setCid(cid);
        syncEncryptionUseridDOVO.setCompanyName(companyName);
        // New rows start with status 0 and lockVersion 0.
        syncEncryptionUseridDOVO.setStatus(0);
        syncEncryptionUseridDOVO.setLockVersion(0);

        // Goes through BaseService.save, so bid and audit handling follow the base class.
        this.save(syncEncryptionUseridDOVO);
    }

    public SyncEncryptionUseridDO getSyncEncryptionUseridDO(Long cid) {
        SyncEncryptionUseridDO query = new SyncEncryptionUseridDO();
        query.setCid(cid);
        List<SyncEncryptionUseridDO> list = syncEncryptionUseridDao.list(query);
        if (CollectionUtils.isNotEmpty(list)) {
            // With several rows per cid, only the first one returned by the DAO is used.
            return list.get(0);
        }
        return null;
    }

    // 获取所有的司同步后的开关数据
    public List<SyncEncryptionUseridDO> findAll() {
        // The example object has no cid set, unlike the per-cid lookup above.
        SyncEncryptionUseridDO syncEncryptionUseridDO = new SyncEncryptionUseridDO();
        return syncEncryptionUseridDao.list(syncEncryptionUseridDO);
    }
}
