/*
 * Declares data access for CorpAppDO on top of BaseDao: list and count take a CorpAppDO as the
 * request, and saveOrUpdate takes one record and returns an int.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.CorpAppDO;

import java.util.List;

public interface CorpAppDao extends BaseDao<CorpAppDO> {

    List<CorpAppDO> list(CorpAppDO request);

    int count(CorpAppDO request);

    int saveOrUpdate(CorpAppDO corpAppDO);
}
