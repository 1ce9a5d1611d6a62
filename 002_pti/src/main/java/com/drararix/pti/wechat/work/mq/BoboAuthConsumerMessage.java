/*
 * Receives change_auth messages from WX_TWO_BOBO_TOPIC, already typed as PushDataDTO, and records
 * each through BoboWXAuthMqHandler.saveOrUpdateMqRecord as an MqRecordOptDTO. Unlike the
 * string-based consumers, the stored body is re-serialized to JSON from the object.
 */
package com.drararix.pti.wechat.work.mq;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.esb.mq.cons.enums.MqDataSourceEnum;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.pti.wechat.work.biz.core.base.pojo.PushDataDTO;
import com.drararix.pti.wechat.work.mq.handler.BoboWXAuthMqHandler;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 服务商授权取消
 *
 */
@Component
@MessageListener(consumerGroup = "GID_C_PTI_WECHAT_WORK", topic = "WX_TWO_BOBO_TOPIC", expression = "change_auth")
public class BoboAuthConsumerMessage extends AbstractConsumeMessage<PushDataDTO> {

    private static final Logger log = LoggerFactory.getLogger(BoboAuthConsumerMessage.class);

    @Autowired
    private BoboWXAuthMqHandler boboWXAuthMqHandler;

    @Override
    public IResult recvMessage(MessageHolder<PushDataDTO> messageHolder) {
        PushDataDTO pushDataDTO = messageHolder.getObject();
        // The traceId is set after reading the payload but before any logging, so every log line
        // for this message carries it.
        MDC.put("traceId", IdUtil.objectId());
        log.info("bobo_消费mq中pushDataDTO:" + pushDataDTO);
        MqRecordOptDTO param = new MqRecordOptDTO();
        // The company id is fixed at 0 here rather than read from the payload.
        param.setCid(0L);
        param.setMsgKey(messageHolder.getMsgId());
        param.setMsgBody(JsonUtil.toJson(pushDataDTO));
        // eventType comes from the push data's own type field, while tag still holds the broker
        // tag. A null PushDataDTO would throw on getType, outside the try.
        param.setEventType(pushDataDTO.getType());
        param.setDataSource(MqDataSourceEnum.QYWX.getCode());
        param.setHandleKey("pti-wechat-work-boboWXAuthMqHandler");
        param.setTopic(messageHolder.getTopic());
        param.setTag(messageHolder.getTag());
        param.setMsgId(messageHolder.getMsgId());
        // Only an exception from saveOrUpdateMqRecord returns the reconsume result. Otherwise the
        // message is reported as consumed.
        try {
            boboWXAuthMqHandler.saveOrUpdateMqRecord(param);
        } catch (Exception e) {
            log.error("saveOrUpdateMqRecord occur exception:{}", ExceptionUtils.getStackTrace(e));
            return ReturnResult.reconsumeResult();
        }
        return ReturnResult.successResult();
    }


}
