/*
 * Data access for message records: condition queries, retry candidates, age-based queries, and
 * table creation and history moves. The table name given to createTableByName is passed to
 * insertHistoryBatch, and deleteTrueBatch then removes the copied rows.
 */
package com.drararix.pti.dahuaproperty.esb.mq.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dahuaproperty.esb.mq.dal.model.EsbMqMsgRecordDO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbMqMsgRecordDao extends BaseDao<EsbMqMsgRecordDO> {

    List<EsbMqMsgRecordDO> list(EsbMqMsgRecordDO condition);

    int count(EsbMqMsgRecordDO condition);

    /**
     * 查询可以进行重试的记录
     */
    List<EsbMqMsgRecordDO> queryRetryMqRecord(EsbMqMsgRecordDO EsbMqMsgRecordDO);

    int queryRetryMqRecordCount(EsbMqMsgRecordDO EsbMqMsgRecordDO);

    EsbMqMsgRecordDO findOne(EsbMqMsgRecordDO condition);

    /**
     * Creates the record and body tables; the startup step reaches these through the handler when
     * auto creation is on.
     */
    void createMqTable();

    void createMqBodyTable();

    /**
     * 查询3天前的数据
     */
    int queryBeforeThreeDayCount(String compareDate);

    /**
     * 查询3天前的数据
     */
    List<EsbMqMsgRecordDO> queryBeforeThreeDay(String compareDate);

    /**
     * 查询失败的数据
     */
    List<String> queryFailData(@Param("compareDate") String compareDate, @Param("cid") Long cid);

    /**
     * Builds a table named newTableName after oldTableName, which gives insertHistoryBatch a
     * destination.
     */
    void createTableByName(@Param("newTableName") String newTableName, @Param("oldTableName") String oldTableName);

    /**
     * Copies the listed records into the named table without removing them from the live table.
     */
    void insertHistoryBatch(@Param("list") List<EsbMqMsgRecordDO> list, @Param("tableName") String tableName);

    void deleteTrueBatch(@Param("list") List<EsbMqMsgRecordDO> list);

    List<EsbMqMsgRecordDO> queryByGmtCreate(@Param("cid") Long cid, @Param("startTime") LocalDateTime startTime, @Param("endTime") LocalDateTime endTime);

    /**
     * Adds a tag filter to the creation time range query.
     */
    List<EsbMqMsgRecordDO> queryByGmtCreateAndTag(@Param("cid") Long cid, @Param("tag") String tag, @Param("startTime") LocalDateTime startTime, @Param("endTime") LocalDateTime endTime);

    /**
     * Deletes by creation time only, with no company filter.
     */
    void doRealDeleteByGmtCreate(@Param("endTime") LocalDateTime endTime);
}
