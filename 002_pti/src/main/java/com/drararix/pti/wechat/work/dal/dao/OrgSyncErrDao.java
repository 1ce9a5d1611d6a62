/*
 * Data access for OrgSyncErrDO rows that uses only the inherited BaseDao methods.
 */
package com.drararix.pti.wechat.work.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.wechat.work.dal.model.OrgSyncErrDO;

public interface OrgSyncErrDao extends BaseDao<OrgSyncErrDO> {

}
