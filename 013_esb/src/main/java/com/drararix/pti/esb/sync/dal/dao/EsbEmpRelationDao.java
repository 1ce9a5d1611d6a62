/*
 * Extends the BaseDao operations for EsbEmpRelationDO with list, count and single lookup, two
 * deletes that each take a record argument, and a list query over a cid and a list of integer
 * eids.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbEmpRelationDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbEmpRelationDao extends BaseDao<EsbEmpRelationDO> {

    List<EsbEmpRelationDO> list(EsbEmpRelationDO esbEmpRelationDO);

    int count(EsbEmpRelationDO esbEmpRelationDO);

    void deleteByEid(EsbEmpRelationDO esbEmpRelationDO);

    void deleteByEmpCode(EsbEmpRelationDO esbEmpRelationDO);

    EsbEmpRelationDO findOne(EsbEmpRelationDO esbEmpRelationDO);

    /**
     * cid is a primitive long, so a caller holding a null Long fails on unboxing before the query
     * runs.
     */
    List<EsbEmpRelationDO> listByEids(@Param(value = "cid")long cid, @Param(value = "eids")List<Integer> eids);
}
