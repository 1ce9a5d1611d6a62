/*
 * Adds to the BaseDao operations for EsbCommonExtRelationDO a list query, a count and a
 * single-record lookup, and all three take one EsbCommonExtRelationDO as their only argument.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbCommonExtRelationDO;

import java.util.List;

public interface EsbCommonExtRelationDao extends BaseDao<EsbCommonExtRelationDO> {

    List<EsbCommonExtRelationDO> list(EsbCommonExtRelationDO esbCommonExtRelationDO);

    int count(EsbCommonExtRelationDO esbCommonExtRelationDO);

    EsbCommonExtRelationDO findOne(EsbCommonExtRelationDO esbCommonExtRelationDO);
}
