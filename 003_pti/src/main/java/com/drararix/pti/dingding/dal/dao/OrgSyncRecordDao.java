/*
 * Declares data access for OrgSyncRecordDO on top of BaseDao, adding list and count that both take
 * an OrgSyncRecordDO as the request.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.OrgSyncRecordDO;

import java.util.List;

public interface OrgSyncRecordDao extends BaseDao<OrgSyncRecordDO> {

    List<OrgSyncRecordDO> list(OrgSyncRecordDO request);

    int count(OrgSyncRecordDO request);
}
