/*
 * Service over option item relation rows; findOne hands the filled example object to the dao and
 * returns the single match it yields.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbOptionItemRelationDao;
import com.drararix.pti.esb.sync.dal.model.EsbOptionItemRelationDO;

import org.springframework.stereotype.Service;

@Service
public class EsbOptionItemRelationService extends BaseService<EsbOptionItemRelationDao, EsbOptionItemRelationDO> {

    public EsbOptionItemRelationDO findOne(EsbOptionItemRelationDO query) {
        return dao.findOne(query);
    }
}
