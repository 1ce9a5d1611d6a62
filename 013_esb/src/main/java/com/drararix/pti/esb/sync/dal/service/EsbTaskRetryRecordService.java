/*
 * Spring service for task retry records that offers list and count over the same example-object
 * parameter, so one query object can give both the matching records and their number.
 */
package com.drararix.pti.esb.sync.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.sync.dal.dao.EsbTaskRetryRecordDao;
import com.drararix.pti.esb.sync.dal.model.EsbTaskRetryRecordDO;

import java.util.List;

import org.springframework.stereotype.Service;

/**
 * @ClassName EsbTaskRetryRecordService
 */
@Service
public class EsbTaskRetryRecordService extends BaseService<EsbTaskRetryRecordDao,EsbTaskRetryRecordDO> {

    public List<EsbTaskRetryRecordDO> list(EsbTaskRetryRecordDO esbTaskRetryRecordDO) {
        return dao.list(esbTaskRetryRecordDO);
    }

    public int count(EsbTaskRetryRecordDO esbTaskRetryRecordDO) {
        return dao.count(esbTaskRetryRecordDO);
    }
}
