/*
 * Record data access that adds findOne, which EsbMqMsgRecordService calls with a condition holding
 * cid and msgKey.
 */
package com.drararix.pti.esb.mq.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.mq.dal.model.EsbMqMsgRecordDO;

/**
 * Record rows point to their message body through bodyBid; the body rows are handled by
 * EsbMqMsgBodyDao.
 */
public interface EsbMqMsgRecordDao extends BaseDao<EsbMqMsgRecordDO> {

    EsbMqMsgRecordDO findOne(EsbMqMsgRecordDO condition);
}
