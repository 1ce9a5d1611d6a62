/*
 * Spring service for job records whose one added method returns a record matching the example
 * object through the DAO's findOneWqJob query rather than findOne.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbWqJobRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbWqJobRecordDO;

import org.springframework.stereotype.Service;

/**
 * @ClassName EsbWqJobRecordService
 */
@Service
public class EsbWqJobRecordService extends BaseService<EsbWqJobRecordDao,EsbWqJobRecordDO> {

    public EsbWqJobRecordDO findOneWqJob(EsbWqJobRecordDO queryDO) {
        return dao.findOneWqJob(queryDO);
    }
}
