package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherPositionRecordDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Extends the BaseDao operations for EsbOtherPositionRecordDO with list, count and single-record
 * lookup, plus a batch copy into a table named on each call and a batch delete over records.
 */
public interface EsbOtherPositionRecordDao extends BaseDao<EsbOtherPositionRecordDO> {

    List<EsbOtherPositionRecordDO> list(EsbOtherPositionRecordDO esbOtherPositionRecordDO);

    int count(EsbOtherPositionRecordDO esbOtherPositionRecordDO);

    EsbOtherPositionRecordDO findOne(EsbOtherPositionRecordDO esbOtherPositionRecordDO);


    /**
     * No compare-date count or paged read is declared here, so the list to copy is whatever the
     * caller builds, for example from list.
     */
    void insertHistoryBatch(@Param(value = "list") List<EsbOtherPositionRecordDO> positionRecordDOList
            , @Param(value = "tableName")String tableName);

    /**
     * Same element type as insertHistoryBatch, so the list just copied can be passed straight
     * here.
     */
    void deleteTrueBatch(@Param(value = "list") List<EsbOtherPositionRecordDO> toIntegerationPositionRecordDOList);
}
