/*
 * Declares list and count lookups for LinkCostDO records, in addition to the persistence
 * operations inherited from BaseDao.
 */
package com.drararix.pti.ztrip.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.ztrip.dal.model.LinkCostDO;

import java.util.List;

public interface LinkCostDao extends BaseDao<LinkCostDO> {

    List<LinkCostDO> list(LinkCostDO linkCostDO);

    int count(LinkCostDO linkCostDO);

}
