/*
 * Data-access interface for job record rows, built on BaseDao for EsbWqJobRecordDO, adding list,
 * count and single-record lookups that each take one example object.
 */
package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbWqJobRecordDO;

import java.util.List;

public interface EsbWqJobRecordDao extends BaseDao<EsbWqJobRecordDO> {

    List<EsbWqJobRecordDO> list(EsbWqJobRecordDO esbWqJobRecord);

    int count(EsbWqJobRecordDO esbWqJobRecord);

    EsbWqJobRecordDO findOneWqJob(EsbWqJobRecordDO esbWqJobRecord);

}
