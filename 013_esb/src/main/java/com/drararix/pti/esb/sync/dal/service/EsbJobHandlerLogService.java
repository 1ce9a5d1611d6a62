/*
 * Service over EsbJobHandlerLogDO rows. createTable asks the dao to create the log table, and
 * updateShutdownStop changes the status of the listed bids. listAfterGmtCreate returns the rows
 * the dao selects for the given creation time.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbJobHandlerLogDao;
import com.drararix.pti.esb.sync.dal.model.EsbJobHandlerLogDO;

import java.time.LocalDateTime;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class EsbJobHandlerLogService extends BaseService<EsbJobHandlerLogDao, EsbJobHandlerLogDO> {

    public void createTable() {
        dao.createTable();
    }

    /**
     * Marks the still-running logs as stopped by shutdown.
     */
    public void updateShutdownStop(List<String> bids) {
        dao.updateShutdownStop(bids);
    }

    public List<EsbJobHandlerLogDO> listAfterGmtCreate(LocalDateTime gmtCreate) {
        return dao.listAfterGmtCreate(gmtCreate);
    }
}
