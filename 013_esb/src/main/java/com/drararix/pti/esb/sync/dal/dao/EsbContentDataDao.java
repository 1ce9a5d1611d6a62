/*
 * Declares list and count queries for EsbContentDataDO and a batch set built around a compare
 * date. That set is a count, a paged read taking limitNum and pageSize, a batch insert into a
 * table named on each call, and a batch delete over a list of records.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbContentDataDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbContentDataDao extends BaseDao<EsbContentDataDO> {

    List<EsbContentDataDO> list(EsbContentDataDO esbContentDataDO);

    int count(EsbContentDataDO esbContentDataDO);

    /**
     * A lone unannotated parameter can be referred to by any placeholder name in the MyBatis
     * mapping.
     */
    int queryBeforeThreeDayCount(String compareDate);
    List<EsbContentDataDO> queryBeforeThreeDay(@Param(value = "compareDate") String compareDate
            ,@Param("limitNum") long limitNum,@Param(value = "pageSize")int pageSize);
    /**
     * 迁移三天前数据
     * @param entitySingleTables
     */
    void insertHistoryBatch(@Param(value = "list") List<EsbContentDataDO> entitySingleTables
            ,@Param(value = "tableName")String tableName);

    /**
     * Takes the same element type as insertHistoryBatch, so a page returned by queryBeforeThreeDay
     * can be handed to both calls in turn.
     */
    void deleteTrueBatch(@Param(value = "list") List<EsbContentDataDO> entitySingleTables);
}
