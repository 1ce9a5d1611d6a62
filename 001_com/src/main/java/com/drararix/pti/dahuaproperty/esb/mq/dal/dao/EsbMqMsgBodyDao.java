/*
 * Data access for message body rows: condition queries, time-range reads, copying rows into a
 * named history table and physical deletes.
 */
package com.drararix.pti.dahuaproperty.esb.mq.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dahuaproperty.esb.mq.dal.model.EsbMqMsgBodyDO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbMqMsgBodyDao extends BaseDao<EsbMqMsgBodyDO> {

    List<EsbMqMsgBodyDO> list(EsbMqMsgBodyDO condition);

    int count(EsbMqMsgBodyDO condition);

    /**
     * The target table name is passed in, so the caller picks which history table gets the copies.
     */
    void insertHistoryBatch(@Param("list") List<EsbMqMsgBodyDO> list, @Param("tableName") String tableName);

    /**
     * Removes the given rows outright, normally after they are copied to history.
     */
    void deleteTrueBatch(@Param("list") List<EsbMqMsgBodyDO> list);

    List<EsbMqMsgBodyDO> queryByGmtCreate(@Param("cid") Long cid, @Param("startTime") LocalDateTime startTime, @Param("endTime") LocalDateTime endTime);

    /**
     * Deletes by creation time, with no company filter.
     */
    void doRealDeleteByGmtCreate(@Param("endTime") LocalDateTime endTime);
}
