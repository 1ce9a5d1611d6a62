package com.drararix.pti.esb.mq.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.mq.dal.dao.EsbMqMsgBodyDao;
import com.drararix.pti.esb.mq.dal.model.EsbMqMsgBodyDO;

import org.springframework.stereotype.Service;

/**
 * MQ消息Body表(MqMsgBody)表服务
 */
@Service
public class EsbMqMsgBodyService extends BaseService<EsbMqMsgBodyDao, EsbMqMsgBodyDO> {
}
