package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbTaskContextDO;

import java.util.List;

/**
 * Adds list, count and a lookup named findLastOne to the BaseDao operations for EsbTaskContextDO,
 * and each of the three takes one EsbTaskContextDO.
 */
public interface EsbTaskContextDao extends BaseDao<EsbTaskContextDO> {

    List<EsbTaskContextDO> list (EsbTaskContextDO esbTaskContextDO);

    int count (EsbTaskContextDO esbTaskContextDO);

    EsbTaskContextDO findLastOne(EsbTaskContextDO esbTaskContextDO);
}
