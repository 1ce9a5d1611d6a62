/*
 * Receives APP-tagged messages from OKR_NOTICE_TOPIC in the GID_C_PTI_WECHAT_WORK group and stores
 * each one as an MqRecordOptDTO through OkrAppMessageMqHandler.saveOrUpdateMqRecord. The payload
 * is parsed as an OkrAppMessageBO only for its company id, and the raw string is kept as the
 * record body.
 */
package com.drararix.pti.wechat.work.mq;

import cn.hutool.core.util.IdUtil;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.esb.mq.cons.enums.MqDataSourceEnum;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.pti.wechat.work.biz.bo.OkrAppMessageBO;
import com.drararix.pti.wechat.work.mq.handler.OkrAppMessageMqHandler;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * okr绩效应用消息响应
 *
 */
@Component
@MessageListener(consumerGroup = "GID_C_PTI_WECHAT_WORK", topic = "OKR_NOTICE_TOPIC", expression = "APP")
public class OkrAppMessageConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(OkrAppMessageConsumer.class);

    @Autowired
    private OkrAppMessageMqHandler okrAppMessageMqHandler;

    @Override
    public IResult recvMessage(MessageHolder<String> mesasgeHolder) {
        MDC.put("traceId", IdUtil.objectId());
        String message = mesasgeHolder.getObject();
        log.info("receiveOkrAppMessage ：{}", message);
        // Parsing is outside the try, so malformed JSON throws out of recvMessage rather than
        // returning the reconsume result.
        OkrAppMessageBO okrAppMessageBO = JSONObject.parseObject(message, OkrAppMessageBO.class);
        Long cid = okrAppMessageBO.getCid();
        MqRecordOptDTO param = new MqRecordOptDTO();
        param.setCid(cid);
        // msgKey and msgId both take the broker message id, eventType and tag both take the broker
        // tag, and handleKey names the OKR handler.
        param.setMsgKey(mesasgeHolder.getMsgId());
        param.setMsgBody(message);
        param.setEventType(mesasgeHolder.getTag());
        param.setDataSource(MqDataSourceEnum.QYWX.getCode());
        param.setHandleKey("pti-wechat-work-okrAppMessageMqHandler");
        param.setTopic(mesasgeHolder.getTopic());
        param.setTag(mesasgeHolder.getTag());
        param.setMsgId(mesasgeHolder.getMsgId());
        try {
            // Only an exception from this call returns reconsume. When it returns normally, the
            // message is reported as consumed.
            okrAppMessageMqHandler.saveOrUpdateMqRecord(param);
        } catch (Exception e) {
            log.error("saveOrUpdateMqRecord occur exception:{}", ExceptionUtils.getStackTrace(e));
            return ReturnResult.reconsumeResult();
        }
        return ReturnResult.successResult();
    }
}
