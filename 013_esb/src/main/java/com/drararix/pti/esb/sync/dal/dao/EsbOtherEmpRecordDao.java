package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherEmpRecordDO;
import com.drararix.pti.esb.sync.view.query.OtherEmpRecordPageQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Covers EsbOtherEmpRecordDO with list, count and single lookup, and with two further list
 * queries: one driven by OtherEmpRecordPageQuery and one named listPage that takes a DO. Other
 * methods look up records by codes and by match rules within a task. A batch set built around a
 * compare-date string counts rows, reads them in pages, copies a list into a table named on each
 * call and deletes a list of records.
 */
public interface EsbOtherEmpRecordDao extends BaseDao<EsbOtherEmpRecordDO> {

    List<EsbOtherEmpRecordDO> list(EsbOtherEmpRecordDO esbOtherEmpRecordDO);

    /**
     * Criteria come from the fields of the view-layer OtherEmpRecordPageQuery, not from a DO.
     */
    List<EsbOtherEmpRecordDO> listByOtherEmpRecordPageQuery(OtherEmpRecordPageQuery otherEmpRecordPageQuery);

    /**
     * Takes the same DO type as list, so any difference in result lies only in the mapping for the
     * two statements.
     */
    List<EsbOtherEmpRecordDO> listPage(EsbOtherEmpRecordDO esbOtherEmpRecordDO);

    int count(EsbOtherEmpRecordDO esbOtherEmpRecordDO);

    int queryBeforeThreeDayCount(String compareDate);

    /**
     * The Java name day is bound as compareDate, and limitNum and pageSize are bound by their own
     * names.
     */
    List<EsbOtherEmpRecordDO> queryBeforeThreeDay(
            @Param(value = "compareDate") String day
            , @Param(value = "limitNum")long limitNum
            , @Param(value = "pageSize")int pageSize
    );

    void insertHistoryBatch(@Param(value = "list") List<EsbOtherEmpRecordDO> empRecordDOList
            , @Param(value = "tableName")String tableName);

    /**
     * Its element type matches insertHistoryBatch, so one page can be copied and then removed with
     * the same list.
     */
    void deleteTrueBatch(@Param(value = "list") List<EsbOtherEmpRecordDO> toIntegerationEmpRecordDOList);

    EsbOtherEmpRecordDO findOne(EsbOtherEmpRecordDO esbOtherEmpRecordDO);

    /**
     * cid is a boxed Long here, while queryByMatchRules takes a primitive long that cannot be null
     * at the call.
     */
    List<EsbOtherEmpRecordDO> queryByEmpCodes(@Param(value = "cid") Long cid, @Param(value = "taskBid") String taskBid,
                                                  @Param(value = "singleSyncValues") List<String> singleSyncValues);

    /**
     * taskNewBid is bound as taskBid, matching the name queryByEmpCodes uses for the same role.
     */
    List<EsbOtherEmpRecordDO> queryByMatchRules(@Param("cid") long cid, @Param("taskBid") String taskNewBid,
                                                 @Param("matchRuleList") List<String> matchRuleList);
}
