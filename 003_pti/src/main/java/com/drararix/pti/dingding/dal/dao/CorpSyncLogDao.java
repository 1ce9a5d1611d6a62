/*
 * Declares data access for CorpSyncLogDO on top of BaseDao: list and count take a CorpSyncLogDO as
 * the request, and del takes an Integer id.
 */
package com.drararix.pti.dingding.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.dal.model.CorpSyncLogDO;

import java.util.List;

public interface CorpSyncLogDao extends BaseDao<CorpSyncLogDO> {

    List<CorpSyncLogDO> list(CorpSyncLogDO request);

    int count(CorpSyncLogDO request);

    int del(Integer id);
}
