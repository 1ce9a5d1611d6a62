/*
 * Data-access interface for position record rows, built on BaseDao for EsbWqPositionRecordDO,
 * adding list, count and single-record lookups plus two MyBatis batch operations.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbWqPositionRecordDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbWqPositionRecordDao extends BaseDao<EsbWqPositionRecordDO> {
    List<EsbWqPositionRecordDO> list(EsbWqPositionRecordDO esbWqPositionRecord);

    int count(EsbWqPositionRecordDO esbWqPositionRecord);

    EsbWqPositionRecordDO findOne(EsbWqPositionRecordDO esbWqPositionRecord);

    /**
     * The rows and the target table name are bound as "list" and "tableName", so the table is
     * chosen per call rather than fixed.
     */
    void insertHistoryBatch(@Param(value = "list")List<EsbWqPositionRecordDO>positionRecordDOList,@Param(value = "tableName")String tableName);

    void deleteTrueBatch(@Param(value = "list")List<EsbWqPositionRecordDO>positionRecordDOList);

}
