/*
 * Spring service for task contexts whose one added method passes an example object to the DAO's
 * findLastOne query and returns its result.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbTaskContextDao;
import com.drararix.pti.esb.sync.dal.model.EsbTaskContextDO;

import org.springframework.stereotype.Service;

/**
 * @ClassName EsbTaskContextService
 */
@Service
public class EsbTaskContextService extends BaseService<EsbTaskContextDao,EsbTaskContextDO> {

    public EsbTaskContextDO findLastOne(EsbTaskContextDO esbTaskContextDO) {
        return dao.findLastOne(esbTaskContextDO);
    }

}
