/*
 * Records organisation sync runs: create opens a record with company id, linked company bid and
 * start time, and update later stamps the end time on the record found by bid. Both build a fresh
 * OrgSyncRecordDO holding only those fields and pass it to the inherited create or update.
 */
package com.drararix.pti.dingding.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.dal.dao.OrgSyncRecordDao;
import com.drararix.pti.dingding.dal.model.OrgSyncRecordDO;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

/**
 * <p>
 * 部门变更同步记录表 服务类
 * </p>
 */
@Service
public class OrgSyncRecordService extends BaseService<OrgSyncRecordDao, OrgSyncRecordDO> {

    public List<OrgSyncRecordDO> list(OrgSyncRecordDO orgSyncRecordDO) {
        return dao.list(orgSyncRecordDO);
    }

    /**
     * 创建同步记录
     */
    public OrgSyncRecordDO create(Long cid, String linkCompanyBid, LocalDateTime gmtStart) {
        // gmtStart must be set, while cid and linkCompanyBid are stored as given, null included.
        Assert.notNull(gmtStart, "gmtStart不能为空");
        OrgSyncRecordDO orgSyncRecordDO = new OrgSyncRecordDO();
        orgSyncRecordDO.setCid(cid);
        orgSyncRecordDO.setGmtStart(gmtStart);
        orgSyncRecordDO.setLinkCompanyBid(linkCompanyBid);
        return create(orgSyncRecordDO);
    }

    /**
     * 更新同步记录
     */
    public OrgSyncRecordDO update(String bid, LocalDateTime gmtEnd) {
        Assert.notNull(gmtEnd, "gmtEnd不能为空");
        OrgSyncRecordDO orgSyncRecordDO = new OrgSyncRecordDO();
        // Only bid and gmtEnd are set, so the inherited update receives no other fields.
        orgSyncRecordDO.setBid(bid);
        orgSyncRecordDO.setGmtEnd(gmtEnd);
        return update(orgSyncRecordDO);
    }
}
