/*
 * Record service built on BaseService, adding findOne, which forwards the condition unchanged to
 * the inherited dao.
 */
package com.drararix.pti.esb.mq.dal.service;

import com.drararix.core.dao.service.BaseService;
import com.drararix.pti.esb.mq.dal.dao.EsbMqMsgRecordDao;
import com.drararix.pti.esb.mq.dal.model.EsbMqMsgRecordDO;

import org.springframework.stereotype.Service;

/**
 * MQ消息执行记录表(MqMsgRecord)表服务
 */
@Service
public class EsbMqMsgRecordService extends BaseService<EsbMqMsgRecordDao, EsbMqMsgRecordDO> {

    public EsbMqMsgRecordDO findOne(EsbMqMsgRecordDO queryRecordDO) {
        return dao.findOne(queryRecordDO);
    }
}
