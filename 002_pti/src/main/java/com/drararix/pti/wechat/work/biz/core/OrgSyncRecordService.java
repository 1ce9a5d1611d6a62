/*
 * Stores sync-run records keyed by cid and bid, on top of the generic BaseService CRUD. Each save
 * gets a newly generated bid. create requires a start time and also records the linked company
 * bid. Lookups return null rather than an empty list when nothing matches the cid.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.dal.dao.OrgSyncRecordDao;
import com.drararix.pti.wechat.work.dal.model.OrgSyncRecordDO;

import java.util.Date;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Slf4j
@Service
public class OrgSyncRecordService extends BaseService<OrgSyncRecordDao, OrgSyncRecordDO> {

    @Override
    public OrgSyncRecordDO save(OrgSyncRecordDO orgSyncRecordDO) {
        // Overwrites any bid the caller already set, so saving an existing object under this
        // method gives it a new identity.
        orgSyncRecordDO.setBid(Bid.gen("1681"));
        return super.save(orgSyncRecordDO);
    }

    public OrgSyncRecordDO create(Long cid,String linkCompanyBid,Date gmtStart) {
        // A null gmtStart fails here with an IllegalArgumentException before any object is built;
        // cid and linkCompanyBid are not checked.
        Assert.notNull(gmtStart, "gmtStart不能为空");
        OrgSyncRecordDO orgSyncRecordDO = new OrgSyncRecordDO();
        orgSyncRecordDO.setCid(cid);
        orgSyncRecordDO.setGmtStart(gmtStart);
        orgSyncRecordDO.setLinkCompanyBid(linkCompanyBid);
        return super.create(orgSyncRecordDO);
    }

    @Override
    public OrgSyncRecordDO update(OrgSyncRecordDO orgSyncRecordDO) {
        return super.update(orgSyncRecordDO);
    }

    @Override
    public boolean delete(Long cid, String bid) {
        // Routes the public delete to doRealDelete instead of the base delete.
        return super.doRealDelete(cid, bid);
    }


    public OrgSyncRecordDO find(Long cid, String bid) {
        return super.findByBid(cid, bid);
    }

    public List<OrgSyncRecordDO> findAllByCid(Long cid) {
        List<OrgSyncRecordDO> list = super.findAll(cid);
        // Returns null, not an empty list, so callers must null-check before iterating.
        if (list.isEmpty()) {
            return null;
        }
        return list;
    }

    public OrgSyncRecordDO findOne(Long cid) {
        List<OrgSyncRecordDO> list = super.findAll(cid);
        if (list.isEmpty()) {
            return null;
        }
        // Picks whichever record findAll returns first; with several records per cid, which one
        // you get depends on that order.
        return list.get(0);
    }

}
