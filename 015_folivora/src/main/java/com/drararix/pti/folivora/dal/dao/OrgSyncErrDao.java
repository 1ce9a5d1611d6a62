package com.drararix.pti.folivora.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.folivora.dal.model.OrgSyncErrDO;

/**
 * @ClassName: OrgSyncErrDao
 * @Description: 组织架构同步错误记录表数据层
 */
public interface OrgSyncErrDao extends BaseDao<OrgSyncErrDO> {

}
