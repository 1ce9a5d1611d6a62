package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherDeptRecordDO;
import com.drararix.pti.esb.sync.view.query.OtherDeptRecordPageQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Covers EsbOtherDeptRecordDO with list, count and single lookup, and with a page-query list that
 * reads its criteria from OtherDeptRecordPageQuery. Other methods look up records by pid, by codes
 * within a task and by match rules within a task. A batch set built around a compare-date string
 * counts rows and reads them in pages. It then copies a list into a table named on each call and
 * deletes a list of records.
 */
public interface EsbOtherDeptRecordDao extends BaseDao<EsbOtherDeptRecordDO> {

    List<EsbOtherDeptRecordDO> list(EsbOtherDeptRecordDO esbOtherDeptRecordDO);

    /**
     * Takes the view-layer query object instead of a DO, so every criterion comes from that
     * object's fields.
     */
    List<EsbOtherDeptRecordDO> listByOtherDeptRecordPageQuery(OtherDeptRecordPageQuery otherDeptRecordPageQuery);

    int count(EsbOtherDeptRecordDO esbOtherDeptRecordDO);

    /**
     * The Java argument collect is bound as pids, a list of strings, and the filter record's
     * fields are reached through the esbOtherDeptRecordDO prefix.
     */
    List<EsbOtherDeptRecordDO> listByPids(
            @Param(value = "esbOtherDeptRecordDO") EsbOtherDeptRecordDO esbDeptRecordDO,
            @Param(value = "pids") List<String> collect
    );

    int queryBeforeThreeDayCount(String compareDate);

    /**
     * The Java name day is bound as compareDate, and limitNum is a long while pageSize is an int.
     */
    List<EsbOtherDeptRecordDO> queryBeforeThreeDay(
            @Param(value = "compareDate") String day
            , @Param(value = "limitNum")long limitNum
            , @Param(value = "pageSize")int pageSize
    );

    void insertHistoryBatch(@Param(value = "list") List<EsbOtherDeptRecordDO> deptRecordDOList
            , @Param(value = "tableName")String tableName);

    /**
     * Its element type matches insertHistoryBatch, so one list can go through the copy and then
     * the delete.
     */
    void deleteTrueBatch(@Param(value = "list") List<EsbOtherDeptRecordDO> toIntegerationDeptRecordDOList);

    EsbOtherDeptRecordDO findOne(EsbOtherDeptRecordDO esbOtherDeptRecordDO);

    /**
     * cid is a boxed Long here, so a null cid passes the Java call, unlike queryByMatchRules
     * below, where it is a primitive long.
     */
    List<EsbOtherDeptRecordDO> queryByDeptCodes(@Param(value = "cid") Long cid, @Param(value = "taskBid") String taskBid,
                                                  @Param(value = "singleSyncValues") List<String> singleSyncValues);

    /**
     * The Java argument taskNewBid binds as taskBid, the same name queryByDeptCodes uses, and
     * matchRuleList is a list of strings.
     */
    List<EsbOtherDeptRecordDO> queryByMatchRules(@Param("cid") long cid, @Param("taskBid") String taskNewBid,
                                                 @Param("matchRuleList") List<String> matchRuleList);
}
