package com.drararix.pti.esb.sync.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.sync.dal.model.EsbOtherOptionItemRecordDO;

import java.util.List;

/**
 * Adds list and count queries over EsbOtherOptionItemRecordDO to the BaseDao operations, each
 * taking one EsbOtherOptionItemRecordDO.
 */
public interface EsbOtherOptionItemRecordDao extends BaseDao<EsbOtherOptionItemRecordDO> {

    List<EsbOtherOptionItemRecordDO> list(EsbOtherOptionItemRecordDO esbOtherOptionItemRecordDO);

    int count(EsbOtherOptionItemRecordDO esbOtherOptionItemRecordDO);
}
