/*
 * Reads, creates and deletes the sync-type limit settings of this service for each cid. Its create
 * has the same parameter list as SyncLimitMessageService.create, but stores only three of the
 * strings in fields with other meanings. findByCid returns the first row or null.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.SyncLimitTypeDao;
import com.drararix.pti.wechat.work.dal.model.SyncLimitTypeDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 同步类型限制配置
 */
@Slf4j
@Service
public class SyncLimitTypeService extends BaseService<SyncLimitTypeDao, SyncLimitTypeDO> {

    @Autowired
    private SyncLimitTypeDao syncLimitTypeDao;

    private static final long DEFAULT_CID = 0L;

    /**
     * A null cid is passed through as is.
     */
    public SyncLimitTypeDO findByCid(Long cid) {

        SyncLimitTypeDO syncLimitTypeDO = new SyncLimitTypeDO();
        syncLimitTypeDO.setCid(cid);

        List<SyncLimitTypeDO> list = syncLimitTypeDao.list(syncLimitTypeDO);
        if(CollectionUtils.isNotEmpty(list)) {
            // With several rows per cid, only the first one returned is used.
            return list.get(0);
        }
        return null;
    }


    public List<SyncLimitTypeDO> findAllByCid(Long cid) {
        SyncLimitTypeDO syncLimitTypeDO = new SyncLimitTypeDO();
        syncLimitTypeDO.setCid(cid);
        // Returns the DAO result unchanged.
        return syncLimitTypeDao.list(syncLimitTypeDO);
    }


    // limitDept 存为 corpId，limitEmp 存为 syncType，limitPosition 存为 className，其余参数不使用
    public SyncLimitTypeDO create(Long cid, String limitDept, String limitEmp, String limitPhone, String limitPosition, String limitJob, String limitOrderFields) {
        // Because the names do not match the stored fields, calls must pass the corpId in the
        // limitDept position, the syncType in limitEmp and the className in limitPosition.
        SyncLimitTypeDO syncLimitTypeDO = new SyncLimitTypeDO();
        syncLimitTypeDO.setCid(cid);
        syncLimitTypeDO.setCorpId(limitDept);
        syncLimitTypeDO.setSyncType(limitEmp);
        syncLimitTypeDO.setClassName(limitPosition);
        // Goes through BaseService.create, like the message-limit variant.
        return super.create(syncLimitTypeDO);
    }

    @Override
    public boolean doRealDelete(Long cid, String bid) {
        // Only delegates to the base method.
        return super.doRealDelete(cid,bid);
    }

}
