/*
 * Data access for message body rows; everything comes from BaseDao and nothing is added.
 */
package com.drararix.pti.esb.mq.dal.dao;

import com.drararix.core.dao.common.base.BaseDao;
import com.drararix.pti.esb.mq.dal.model.EsbMqMsgBodyDO;

public interface EsbMqMsgBodyDao extends BaseDao<EsbMqMsgBodyDO> {
}
