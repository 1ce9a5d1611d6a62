package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbTaskRetryRecordDO;

import java.util.List;

/**
 * Adds list and count queries over EsbTaskRetryRecordDO to the BaseDao operations.
 */
public interface EsbTaskRetryRecordDao extends BaseDao<EsbTaskRetryRecordDO> {

    List<EsbTaskRetryRecordDO> list (EsbTaskRetryRecordDO esbTaskRetryRecordDO);

    int count (EsbTaskRetryRecordDO esbTaskRetryRecordDO);
}
