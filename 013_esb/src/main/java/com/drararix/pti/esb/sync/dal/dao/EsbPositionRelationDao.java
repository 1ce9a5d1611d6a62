package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbPositionRelationDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Extends the BaseDao operations for EsbPositionRelationDO with list, count and single-record
 * lookup, and a delete keyed on a cid and a position bid.
 */
public interface EsbPositionRelationDao extends BaseDao<EsbPositionRelationDO> {

    List<EsbPositionRelationDO> list(EsbPositionRelationDO esbPositionRelationDO);

    int count(EsbPositionRelationDO esbPositionRelationDO);

    /**
     * cid is a primitive long and positionBid a string, so this delete takes its key directly
     * rather than through a DO.
     */
    void deleteByWqPositionBid(@Param(value = "cid")long cid, @Param(value = "positionBid")String positionBid);

    EsbPositionRelationDO findOne(EsbPositionRelationDO esbPositionRelationDO);
}
