/*
 * Adds list and count queries to the BaseDao operations for EsbDbInfoDO, each taking one
 * EsbDbInfoDO.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbDbInfoDO;

import java.util.List;

public interface EsbDbInfoDao extends BaseDao<EsbDbInfoDO> {

    List<EsbDbInfoDO> list(EsbDbInfoDO esbDbInfoDO);

    int count(EsbDbInfoDO esbDbInfoDO);
}
