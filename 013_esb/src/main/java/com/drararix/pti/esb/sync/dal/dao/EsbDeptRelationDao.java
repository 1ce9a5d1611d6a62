/*
 * Extends the BaseDao operations for EsbDeptRelationDO with list, count and single-record lookup,
 * a delete driven by a record argument, and a list query that combines a filter record with two
 * string sets.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbDeptRelationDO;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

public interface EsbDeptRelationDao extends BaseDao<EsbDeptRelationDO> {

    List<EsbDeptRelationDO> list(EsbDeptRelationDO esbDeptRelationDO);

    int count(EsbDeptRelationDO esbDeptRelationDO);

    EsbDeptRelationDO findOne(EsbDeptRelationDO esbDeptRelationDO);

    void deleteByDid(EsbDeptRelationDO esbDeptRelationDO);

    /**
     * With three named parameters, the mapping reaches the filter record's fields through the
     * esbDeptRelationDO prefix and reads the two sets as dids and oDids.
     */
    List<EsbDeptRelationDO> listByDids(
            @Param(value = "esbDeptRelationDO") EsbDeptRelationDO esbDeptRelationDO,
            @Param(value = "dids") Set<String> dids,
            @Param(value = "oDids") Set<String> oDids
    );
}
