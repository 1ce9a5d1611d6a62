/*
 * Declares no methods of its own, so access to OrgSyncRecordDO relies entirely on BaseDao.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.OrgSyncRecordDO;

public interface OrgSyncRecordDao extends BaseDao<OrgSyncRecordDO> {

}
