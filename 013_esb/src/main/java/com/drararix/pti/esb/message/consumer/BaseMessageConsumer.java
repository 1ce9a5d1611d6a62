/*
 * Receives messages on the annotated topic and group, and for cids enabled in configuration saves
 * an MQ record of each through the simple handler. The JSON body becomes an AppMessageBO stamped
 * with the broker message id. Its cid selects a configured list of cids, and a record is written
 * only when that list contains the same cid. Every call that returns reports success, whether or
 * not a record was saved.
 */
package com.drararix.pti.esb.message.consumer;

import com.alibaba.fastjson.JSONObject;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.esb.message.config.MessageCons;
import com.drararix.pti.esb.message.consumer.handler.BaseMessageSimpleHandler;
import com.drararix.pti.esb.message.dto.AppMessageBO;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.shared.user.api.KVConfigApi;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Data
@EqualsAndHashCode(callSuper = true)
@Component
@MessageListener(consumerGroup = "DEFAULT_MESSAGE_GROUP", topic = "NOTICE_TOPIC" ,expression = "APP")
public class BaseMessageConsumer extends AbstractConsumeMessage<String> {

    private static final Logger log = LoggerFactory.getLogger(BaseMessageConsumer.class);

    @Autowired
    private BaseMessageSimpleHandler messageSimpleHandler;

    @Autowired
    private KVConfigApi kvConfigApi;

    /**
     * Configuration key whose per-cid value lists the cids handled through common message
     * processing.
     */
    private static final String MESSAGE_KV_CONS = "PTI_COMMON_MESSAGE_CID";

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        String msg = messageHolder.getObject();
        //消息转发策略
        AppMessageBO request = JSONObject.parseObject(msg, AppMessageBO.class);
        request.setMessageId(messageHolder.getMsgId());
        long cid = request.getCid();
        // The list is looked up under the message's own cid, so a tenant opts in by including
        // itself in its configured value.
        List<Long> cids = kvConfigApi.getLongListValue(cid, MESSAGE_KV_CONS);
        if (cids.contains(cid)) {
            //走mq消费记录
            log.info("通用消息处理 ：{}", msg);
            MqRecordOptDTO param = new MqRecordOptDTO();
            param.setCid(cid);
            param.setMsgKey(messageHolder.getMsgId());
            // The stored body is the re-serialized request, so it includes the message id set
            // above rather than the raw text.
            param.setMsgBody(JsonUtil.toJson(request));
            param.setEventType(messageHolder.getTag());
            param.setDataSource(MessageCons.DEFAULT_MESSAGE_DATASOURCE);
            param.setHandleKey(MessageCons.DEFAULT_MESSAGE_HANDLER);
            param.setTopic(messageHolder.getTopic());
            param.setTag(messageHolder.getTag());
            param.setMsgId(messageHolder.getMsgId());
            messageSimpleHandler.saveOrUpdateMqRecord(param);
        }
        return ReturnResult.successResult();
    }
}
