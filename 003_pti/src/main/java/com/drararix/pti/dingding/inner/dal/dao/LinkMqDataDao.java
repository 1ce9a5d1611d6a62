/*
 * Extends BaseDao for LinkMqDataDO with a list query, a count and two updates whose arguments
 * MyBatis binds by their @Param names.
 */
package com.drararix.pti.dingding.inner.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.dingding.inner.dal.model.LinkMqDataDO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LinkMqDataDao extends BaseDao<LinkMqDataDO> {

    List<LinkMqDataDO> list(LinkMqDataDO linkMqDataDO);

    int count(LinkMqDataDO linkMqDataDO);

    /**
     * As a MyBatis update, it returns the number of rows changed, so zero means no row was
     * updated.
     */
    int updateByExecStatus(@Param("oldExecStatus") String oldExecStatus, @Param("linkMqDataDO") LinkMqDataDO linkMqDataDO);

    int updateByExecStatus4Send(@Param("cid") Long cid, @Param("startTime") LocalDateTime startTime, @Param("endTime") LocalDateTime endTime, @Param("msgId") String msgId, @Param("bid") String bid);
}
