/*
 * Consumes check-in data messages for both regular and hardware check-ins, and saves each one as a
 * message record for WebSocketMqHandler to process. The listener is declared broadcasting, so each
 * instance in the consumer group receives every message, not one shared copy. A failed save asks
 * for redelivery; otherwise the message is acknowledged.
 */
package com.drararix.pti.wechat.work.mq;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.annotation.MessageModel;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.mq.result.ReturnResult;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.esb.mq.cons.enums.MqDataSourceEnum;
import com.drararix.pti.esb.mq.model.MqRecordOptDTO;
import com.drararix.pti.wechat.work.mq.handler.WebSocketMqHandler;
import com.drararix.pti.wechat.work.mq.params.MqSyncCheckInDataParams;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MDC;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@MessageListener(
        consumerGroup = "GID_C_PTI_WECHAT_WORK",
        topic = "WX_CHECK_IN_DATA_TOPIC",
        expression = "PTI_WECHAT_WORK_SYNC_CHECK_IN_DATA"
                + "||"
                + "PTI_WECHAT_WORK_SYNC_HARDWARE_CHECK_IN_DATA",
        messageModel = MessageModel.BROADCASTING)
public class WebSocketMessageConsumer extends AbstractConsumeMessage<String> {
    private static final Logger log = LoggerFactory.getLogger(WebSocketMessageConsumer.class);

    @Autowired
    private WebSocketMqHandler webSocketMqHandler;

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        // Always replaces any trace id left on this thread, so each message is logged under its
        // own new ObjectId.
        MDC.put("traceId", IdUtil.objectId());
        String msg = messageHolder.getObject();
        log.info("recvWX_CHECK_IN_DATA_TOPIC:{}", msg);
        // The company id for the record comes from the parsed body, not from the broker message.
        MqSyncCheckInDataParams params = GsonUtil.fromJson(msg, MqSyncCheckInDataParams.class);

        MqRecordOptDTO param = new MqRecordOptDTO();
        param.setCid(params.getCid());
        param.setMsgKey(messageHolder.getMsgId());
        param.setMsgBody(msg);
        param.setEventType(messageHolder.getTag());
        param.setDataSource(MqDataSourceEnum.QYWX.getCode());
        // The handle key, in the same form as the other handler bean names, directs the saved
        // record to the WebSocket handler.
        param.setHandleKey("pti-wechat-work-webSocketMqHandler");
        param.setTopic(messageHolder.getTopic());
        param.setTag(messageHolder.getTag());
        param.setMsgId(messageHolder.getMsgId());
        try {
            webSocketMqHandler.saveOrUpdateMqRecord(param);
        } catch (Exception e) {
            log.error("saveOrUpdateMqRecord occur exception:{}", ExceptionUtils.getStackTrace(e));
            // Redelivery after a failed save gives the record another chance to be written,
            // instead of losing the check-in data.
            return ReturnResult.reconsumeResult();
        }

        return ReturnResult.successResult();
    }
}
