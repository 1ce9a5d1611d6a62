/*
 * Declares the MyBatis mapper for employee sync record rows, built on BaseDao for
 * EsbWqEmpRecordDO. Single-argument methods pass their object straight to the mapped statement.
 * Every multi-argument method names each argument with @Param so the SQL can refer to it by that
 * name. Besides lookups, it declares batch insert into a table named at call time, table creation
 * and batch deletion.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbWqEmpRecordDO;
import com.drararix.pti.esb.sync.view.query.WqEmpRecordPageQuery;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbWqEmpRecordDao extends BaseDao<EsbWqEmpRecordDO> {

    List<EsbWqEmpRecordDO> list(EsbWqEmpRecordDO esbWqEmpRecord);

    List<EsbWqEmpRecordDO> listPage(EsbWqEmpRecordDO esbWqEmpRecord);

    int count(EsbWqEmpRecordDO esbWqEmpRecord);

    EsbWqEmpRecordDO findOne(EsbWqEmpRecordDO esbWqEmpRecord);

    int queryBeforeThreeDayCount(String date);

    /**
     * Paging arrives as raw values: limitNum is a long and pageSize an int, both bound by name
     * next to compareDate.
     */
    List<EsbWqEmpRecordDO> queryBeforeThreeDay(@Param(value = "compareDate") String compareDate,@Param(value = "limitNum") long limitNum,@Param(value = "pageSize") int pageSize);

    /**
     * The SQL sees this argument only as "tableName".
     */
    void insertHistoryBatch(@Param(value = "list") List<EsbWqEmpRecordDO>wqEmpRecordDOList , @Param(value = "tableName") String tableName);

    void createTableByName(@Param(value = "newTableName") String newTableName, @Param(value = "oldTableName") String oldTableName);

    void deleteTrueBatch(@Param(value = "list") List<EsbWqEmpRecordDO> esbWqEmpRecordDOS);

    /**
     * cid is a boxed Long here, so null can reach the SQL. queryByMatchRules takes a primitive
     * long instead, so passing a null Long there throws NullPointerException on unboxing.
     */
    List<EsbWqEmpRecordDO> queryByEmpCodes(@Param(value = "cid") Long cid,@Param(value = "taskBid") String taskBid,@Param(value = "singleSyncValues") List<String> singleSyncValues);

    List<EsbWqEmpRecordDO> queryByMatchRules(@Param(value = "cid") long cid, @Param(value = "taskBid") String taskBid, @Param(value = "matchRuleList") List<String> matchRuleList);

    List<EsbWqEmpRecordDO> listByWqEmpRecordPageQuery(WqEmpRecordPageQuery wqEmpRecordPageQuery);
}
