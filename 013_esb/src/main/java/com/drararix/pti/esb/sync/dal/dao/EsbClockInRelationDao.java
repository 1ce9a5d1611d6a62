/*
 * Adds to the BaseDao operations for EsbClockInRelationDO a list query, a count and a
 * single-record lookup, and each of the three takes one EsbClockInRelationDO as its only argument.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbClockInRelationDO;

import java.util.List;

public interface EsbClockInRelationDao extends BaseDao<EsbClockInRelationDO> {

    List<EsbClockInRelationDO> list(EsbClockInRelationDO esbClockInRelationDO);

    int count(EsbClockInRelationDO esbClockInRelationDO);

    /**
     * The return type is a single object, so if the statement behind it yields more than one row,
     * MyBatis throws instead of choosing one.
     */
    EsbClockInRelationDO findOne(EsbClockInRelationDO esbClockInRelationDO);
}
