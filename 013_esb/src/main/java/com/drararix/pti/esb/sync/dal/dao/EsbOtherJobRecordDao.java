package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherJobRecordDO;

import java.util.List;

/**
 * Adds list and count queries over EsbOtherJobRecordDO to the BaseDao operations.
 */
public interface EsbOtherJobRecordDao extends BaseDao<EsbOtherJobRecordDO> {

    List<EsbOtherJobRecordDO> list(EsbOtherJobRecordDO esbOtherJobRecordDO);

    int count(EsbOtherJobRecordDO esbOtherJobRecordDO);
}
