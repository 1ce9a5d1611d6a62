/*
 * Creates sync records that tie a company id to a linked-company bid with a start date. All other
 * data access comes from the inherited BaseService.
 */
package com.drararix.pti.folivora.biz.core.data;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.folivora.dal.dao.OrgSyncRecordDao;
import com.drararix.pti.folivora.dal.model.OrgSyncRecordDO;

import java.time.LocalDate;

import org.springframework.stereotype.Service;

/**
 * @ClassName OrgSyncRecordService
 **/
@Service
public class OrgSyncRecordService extends BaseService<OrgSyncRecordDao, OrgSyncRecordDO> {

    /**
     * Returns the same instance passed to createSelective rather than reloading the stored row.
     */
    public OrgSyncRecordDO createRecord(Long cid, String linkCompanyBid, LocalDate startDate) {
        OrgSyncRecordDO orgSyncRecordDO = new OrgSyncRecordDO();
        orgSyncRecordDO.setCid(cid);
        orgSyncRecordDO.setLinkCompanyBid(linkCompanyBid);
        orgSyncRecordDO.setGmtStart(startDate);
        this.createSelective(orgSyncRecordDO);
        return orgSyncRecordDO;
    }
}
