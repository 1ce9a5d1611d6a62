/*
 * Declares list and count queries for EsbOtherClockInRecordDO, a count and a paged read keyed on a
 * compare-date string, a batch copy into a table named on each call, and a batch delete over
 * records. It also declares a batch update taking a cid, a list of bids and one string value.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherClockInRecordDO;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbOtherClockInRecordDao extends BaseDao<EsbOtherClockInRecordDO> {
    List<EsbOtherClockInRecordDO> list(EsbOtherClockInRecordDO recordDO);

    int count(EsbOtherClockInRecordDO recordDO);

    /**
     * The date goes in as a string, so its format must match whatever the mapping compares it
     * with.
     */
    int queryBeforeThreeDayCount(String compareDate);

    /**
     * The Java argument day is bound as compareDate, the same name the count method's argument
     * carries.
     */
    List<EsbOtherClockInRecordDO> queryBeforeThreeDay(
            @Param(value = "compareDate") String day
            , @Param(value = "limitNum")long limitNum
            , @Param(value = "pageSize")int pageSize
    );

    /**
     * The target table is chosen by the caller on each call through tableName, and the records are
     * bound as list.
     */
    void insertHistoryBatch(@Param(value = "list") List<EsbOtherClockInRecordDO> clockInRecordDOList
            , @Param(value = "tableName")String tableName);

    void deleteTrueBatch(@Param(value = "list") List<EsbOtherClockInRecordDO> toIntegerationClockInRecordDOList);

    void updateBatchErr(Long cid, List<String> bids, String valueAccord);
}
