/*
 * Spring service for work record log rows, adding to BaseService only a list method that forwards
 * an example object to the DAO.
 */
package com.drararix.pti.dingding.inner.biz.core;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.dingding.inner.dal.dao.WorkrecordLogDao;
import com.drararix.pti.dingding.inner.dal.model.WorkrecordLogDO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class WorkrecordLogService extends BaseService<WorkrecordLogDao, WorkrecordLogDO> {

    public List<WorkrecordLogDO> list(WorkrecordLogDO workrecordLogDO) {
        return dao.list(workrecordLogDO);
    }

}
