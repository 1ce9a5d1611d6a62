/*
 * Contract for storing consumed MQ messages: create records one, update moves it to a new status
 * with a message, and query lists stored records that match a BO.
 */
package com.drararix.pti.miniso.color.facade.resend;

import com.drararix.pti.miniso.color.biz.bo.MinisoMqDataBO;
import com.drararix.pti.miniso.color.commons.cons.MqDataStatusEnum;
import com.drararix.pti.miniso.color.dal.model.MinisoMqDataDO;

import java.util.List;

/**
 * @Description: MinisoMqDataFacade
 */
public interface MinisoMqDataFacade {

    /**
     * 消费消息落库
     */
    MinisoMqDataDO create(MinisoMqDataBO outMqDataContentBO);

    /**
     * Sets the record's status and its error text, then stores it again.
     */
    MinisoMqDataDO update(MinisoMqDataDO outMqDataDO, MqDataStatusEnum mqDataStatusEnum, String exceptionMsg);


    List<MinisoMqDataDO> query(MinisoMqDataBO minisoMqDataBO);
}
