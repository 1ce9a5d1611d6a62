/*
 * Receives APP-tagged messages from NOTICE_TOPIC in the GID_C_PTI_WECHAT_WORK group, turns each
 * into an MqRecordOptDTO and hands it to AppMessageMqHandler.saveOrUpdateMqRecord. The payload is
 * parsed only to get the company id, and the raw string is kept as the record body.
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
import com.drararix.pti.wechat.work.biz.bo.AppMessageBO;
import com.drararix.pti.wechat.work.mq.handler.AppMessageMqHandler;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 消息响应
 * 表示App接口的消息通道
 *
 */
@Component
@MessageListener(consumerGroup = "GID_C_PTI_WECHAT_WORK", topic = "NOTICE_TOPIC", expression = "APP")
public class AppMessageConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(AppMessageConsumer.class);

    @Autowired
    private AppMessageMqHandler appMessageMqHandler;

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        MDC.put("traceId", IdUtil.objectId());
        String msg = messageHolder.getObject();
        log.error("receiveAppMessage ：{}", msg);
        // Parsing and reading the cid sit outside the try. Malformed JSON therefore throws out of
        // recvMessage rather than returning the reconsume result.
        AppMessageBO appMessageBO = JSONObject.parseObject(msg, AppMessageBO.class);
        Long cid = appMessageBO.getCid();
        MqRecordOptDTO param = new MqRecordOptDTO();
        param.setCid(cid);
        // The broker message id fills both msgKey and msgId, and the tag fills both eventType and
        // tag. handleKey names the handler this record belongs to.
        param.setMsgKey(messageHolder.getMsgId());
        param.setMsgBody(msg);
        param.setEventType(messageHolder.getTag());
        param.setDataSource(MqDataSourceEnum.QYWX.getCode());
        param.setHandleKey("pti-wechat-work-appMessageMqHandler");
        param.setTopic(messageHolder.getTopic());
        param.setTag(messageHolder.getTag());
        param.setMsgId(messageHolder.getMsgId());
        try {
            appMessageMqHandler.saveOrUpdateMqRecord(param);
        } catch (Exception e) {
            log.error("saveOrUpdateMqRecord occur exception:{}", ExceptionUtils.getStackTrace(e));
            return ReturnResult.reconsumeResult();
        }
        return ReturnResult.successResult();
    }
}
