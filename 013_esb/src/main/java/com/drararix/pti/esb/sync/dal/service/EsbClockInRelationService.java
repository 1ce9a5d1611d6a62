/*
 * Service over clock-in relation rows; findOne hands the filled example object to the dao and
 * returns the single match the dao gives back.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbClockInRelationDao;
import com.drararix.pti.esb.sync.dal.model.EsbClockInRelationDO;

import org.springframework.stereotype.Service;

@Service
public class EsbClockInRelationService extends BaseService<EsbClockInRelationDao, EsbClockInRelationDO> {

    public EsbClockInRelationDO findOne(EsbClockInRelationDO query) {
        return dao.findOne(query);
    }
}
