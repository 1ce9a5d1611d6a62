package com.drararix.pti.folivora.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.folivora.dal.model.OrgSyncRecordDO;

/**
 * @ClassName: OrgSyncRecordDao
 * @Description: 组织架构同步记录表数据层
 */
public interface OrgSyncRecordDao extends BaseDao<OrgSyncRecordDO> {

}
