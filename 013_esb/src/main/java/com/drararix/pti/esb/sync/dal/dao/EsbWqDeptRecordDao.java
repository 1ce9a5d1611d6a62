package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbWqDeptRecordDO;
import com.drararix.pti.esb.sync.view.query.WqDeptRecordPageQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Covers EsbWqDeptRecordDO with list, count and single lookup, a list by pids, a match-rule query
 * within a task, and a page-query list driven by WqDeptRecordPageQuery. A batch set built around a
 * compare-date string counts rows, reads them in pages, copies a list into a table named on each
 * call and deletes a list of records.
 */
public interface EsbWqDeptRecordDao extends BaseDao<EsbWqDeptRecordDO> {

    List<EsbWqDeptRecordDO> list(EsbWqDeptRecordDO esbWqDeptRecordDO);

    int count(EsbWqDeptRecordDO esbWqDeptRecordDO);

    EsbWqDeptRecordDO findOne(EsbWqDeptRecordDO esbWqDeptRecordDO);

    /**
     * A lone unannotated parameter, which the mapping may reference by any placeholder name.
     */
    int queryBeforeThreeDayCount(String compareDate);

    /**
     * The Java name day is bound as compareDate, limitNum is a long and pageSize an int.
     */
    List<EsbWqDeptRecordDO> queryBeforeThreeDay(
            @Param(value = "compareDate") String day
            , @Param(value = "limitNum") long limitNum
            , @Param(value = "pageSize") int pageSize
    );

    void insertHistoryBatch(@Param(value = "list") List<EsbWqDeptRecordDO> deptRecordDOList
            , @Param(value = "tableName") String tableName);

    /**
     * Its element type matches insertHistoryBatch, so a page read by queryBeforeThreeDay can be
     * copied and then deleted with the same list.
     */
    void deleteTrueBatch(@Param(value = "list") List<EsbWqDeptRecordDO> toIntegerationDeptRecordDOList);

    /**
     * pids here are Integer values, whereas EsbOtherDeptRecordDao.listByPids takes strings, and
     * the filter record's fields are reached through the recordDO prefix.
     */
    List<EsbWqDeptRecordDO> listByPids(
            @Param(value = "recordDO") EsbWqDeptRecordDO esbWqDeptRecordDO,
            @Param(value = "pids") List<Integer> pids);

    /**
     * 获取所有的wq_dept_id
     *
     * @param cid
     * @param taskBid
     * @param matchRuleList
     * @return
     */
    List<EsbWqDeptRecordDO> queryByMatchRules(@Param(value = "cid") long cid, @Param(value = "taskBid") String taskBid,
                                             @Param(value = "matchRuleList")List<String> matchRuleList);

    /**
     * Criteria come from the fields of the view-layer WqDeptRecordPageQuery rather than from a DO.
     */
    List<EsbWqDeptRecordDO> listByWqDeptRecordPageQuery(WqDeptRecordPageQuery wqDeptRecordPageQuery);
}
