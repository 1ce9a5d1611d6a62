/*
 * Reads, creates and deletes the message-limit settings of this service for each cid. findByCid
 * returns the first row or null, and findAllByCid returns every row. create copies six limit
 * strings onto a new row and stores it through BaseService.create.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.SyncLimitMessageDao;
import com.drararix.pti.wechat.work.dal.model.SyncLimitMessageDO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * @Description: 同步消息限制配置
 */
@Slf4j
@Service
public class SyncLimitMessageService extends BaseService<SyncLimitMessageDao, SyncLimitMessageDO> {

    @Autowired
    private SyncLimitMessageDao syncLimitMessageDao;

    private static final long DEFAULT_CID = 0L;

    /**
     * A null cid is passed through as is; it is not replaced by a default here.
     */
    public SyncLimitMessageDO findByCid(Long cid) {

        SyncLimitMessageDO syncLimitMessageDO = new SyncLimitMessageDO();
        syncLimitMessageDO.setCid(cid);

        List<SyncLimitMessageDO> list = syncLimitMessageDao.list(syncLimitMessageDO);
        if(CollectionUtils.isNotEmpty(list)) {
            // With several rows per cid, only the first one returned is used.
            return list.get(0);
        }
        return null;
    }


    public List<SyncLimitMessageDO> findAllByCid(Long cid) {
        SyncLimitMessageDO syncLimitMessageDO = new SyncLimitMessageDO();
        syncLimitMessageDO.setCid(cid);
        // Returns the DAO result unchanged, with no null or empty handling.
        return syncLimitMessageDao.list(syncLimitMessageDO);
    }


    /**
     * All six limit parameters are Strings, so a call that passes them in the wrong order still
     * compiles and stores values in the wrong columns.
     */
    public SyncLimitMessageDO create(Long cid, String limitDept, String limitEmp, String limitPhone, String limitPosition, String limitJob, String limitOrderFields) {
        SyncLimitMessageDO syncLimitMessageDO = new SyncLimitMessageDO();
        syncLimitMessageDO.setCid(cid);
        syncLimitMessageDO.setLimitDept(limitDept);
        syncLimitMessageDO.setLimitEmp(limitEmp);
        syncLimitMessageDO.setLimitPosition(limitPosition);
        syncLimitMessageDO.setLimitJob(limitJob);
        syncLimitMessageDO.setLimitPhone(limitPhone);
        syncLimitMessageDO.setLimitOrderFields(limitOrderFields);
        // Goes through BaseService.create, so id and audit handling follow the base class.
        return super.create(syncLimitMessageDO);
    }

    @Override
    public boolean doRealDelete(Long cid, String bid) {
        // Only delegates to the base method.
        return super.doRealDelete(cid,bid);
    }

}
