/*
 * Extends the BaseDao operations for EsbJobHandlerLogDO with list and count, a batch update over a
 * list of bids, a table-creation call, and a list query bounded by a LocalDateTime.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbJobHandlerLogDO;

import java.time.LocalDateTime;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface EsbJobHandlerLogDao extends BaseDao<EsbJobHandlerLogDO> {

    List<EsbJobHandlerLogDO> list (EsbJobHandlerLogDO esbJobHandlerLogDO);

    int count (EsbJobHandlerLogDO esbJobHandlerLogDO);

    /**
     * The mapping sees this list under the name bids, not jobBids.
     */
    void updateShutdownStop(@Param(value = "bids") List<String> jobBids);

    void createTable();

    List<EsbJobHandlerLogDO> listAfterGmtCreate(@Param(value = "gmtCreate")LocalDateTime gmtCreate);
}
