/*
 * Builds and stores OrgSyncErrDO records carrying link ids, an error type and a message, and reads
 * or deletes them by cid and bid. Saving assigns a freshly generated bid, and the delete override
 * removes rows through doRealDelete.
 */
package com.drararix.pti.wechat.work.biz.core;

import com.drararix.common.gen.Bid;
import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.wechat.work.biz.enums.LinkTypeEnum;
import com.drararix.pti.wechat.work.biz.enums.OrgSyncErrEnum;
import com.drararix.pti.wechat.work.dal.dao.OrgSyncErrDao;
import com.drararix.pti.wechat.work.dal.model.OrgSyncErrDO;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class OrgSyncErrService extends BaseService<OrgSyncErrDao, OrgSyncErrDO> {

    private static final Logger log = LoggerFactory.getLogger(OrgSyncErrService.class);

    /**
     * Copies the arguments into a new record and hands it to create. typeEnum stays unset when
     * linkTypeEnum is null. orgSyncErrEnum must be non-null, because its name() is stored as
     * errType.
     */
    public OrgSyncErrDO create(String linkCompanyBid, LinkTypeEnum linkTypeEnum, OrgSyncErrEnum orgSyncErrEnum, Long cid,
                               String linkCid, String linkDid, String linkEid, String errMsg) {
        OrgSyncErrDO orgSyncErrDO = new OrgSyncErrDO();
        orgSyncErrDO.setLinkCid(linkCid);
        orgSyncErrDO.setLinkDid(linkDid);
        orgSyncErrDO.setLinkEid(linkEid);
        orgSyncErrDO.setLinkCompanyBid(linkCompanyBid);
        orgSyncErrDO.setErrMsg(errMsg);
        if (linkTypeEnum != null) {
            orgSyncErrDO.setTypeEnum(linkTypeEnum.getValue());
        }
        // 与OrgSyncErrEnum响应
        orgSyncErrDO.setErrType(orgSyncErrEnum.name());
        orgSyncErrDO.setCid(cid);
        return create(orgSyncErrDO);
    }

    @Override
    public OrgSyncErrDO save(OrgSyncErrDO orgSyncErrDO) {
        // Each save replaces any bid the record already carries with a newly generated one.
        orgSyncErrDO.setBid(Bid.gen("1681"));
        return super.save(orgSyncErrDO);
    }

    @Override
    public OrgSyncErrDO update(OrgSyncErrDO orgSyncErrDO) {
        return super.update(orgSyncErrDO);
    }


    @Override
    public boolean delete(Long cid, String bid) {
        return super.doRealDelete(cid, bid);
    }

    public OrgSyncErrDO find(Long cid, String bid) {
        return super.findByBid(cid, bid);
    }

    /**
     * Returns the first of all records for cid, or null when the list is empty.
     */
    public OrgSyncErrDO findOne(Long cid) {
        List<OrgSyncErrDO> list = super.findAll(cid);
        if (list.isEmpty()) {
            return null;
        }
        return list.get(0);
    }

}
