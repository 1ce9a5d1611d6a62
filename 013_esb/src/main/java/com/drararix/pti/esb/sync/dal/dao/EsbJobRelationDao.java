/*
 * Adds list, count and single-record lookup over EsbJobRelationDO to the BaseDao operations, each
 * taking one EsbJobRelationDO.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbJobRelationDO;

import java.util.List;

public interface EsbJobRelationDao extends BaseDao<EsbJobRelationDO> {

    List<EsbJobRelationDO> list(EsbJobRelationDO esbPositionRelationDO);

    int count(EsbJobRelationDO esbPositionRelationDO);

    EsbJobRelationDO findOne(EsbJobRelationDO esbPositionRelationDO);
}
