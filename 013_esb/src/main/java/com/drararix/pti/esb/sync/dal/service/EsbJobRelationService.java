/*
 * Service over job relation rows; findOne hands the example object to the dao and returns its
 * single match.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbJobRelationDao;
import com.drararix.pti.esb.sync.dal.model.EsbJobRelationDO;

import org.springframework.stereotype.Service;

@Service
public class EsbJobRelationService extends BaseService<EsbJobRelationDao, EsbJobRelationDO> {

    public EsbJobRelationDO findOne(EsbJobRelationDO query) {
        return dao.findOne(query);
    }
}
