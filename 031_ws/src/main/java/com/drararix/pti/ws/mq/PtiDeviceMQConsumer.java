/*
 * Consumes check-online messages from HR_DATA_TOPIC. recvMessage dispatches on the message tag;
 * for PTI_DEVICE_WS_CHECK_ONLINE, checkOnline parses the JSON body. When this instance holds a
 * websocket for the named zhendi device, it records the device as online through
 * DeviceActionService. Every path returns a success result, so no message is reported as failed.
 */
package com.drararix.pti.ws.mq;

import com.drararix.commons.lang.Argument;
import com.drararix.commons.mq.annotation.MessageListener;
import com.drararix.commons.mq.annotation.MessageModel;
import com.drararix.commons.mq.bean.MessageHolder;
import com.drararix.commons.mq.client.AbstractConsumeMessage;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.result.DefaultResult;
import com.drararix.commons.web.result.IResult;
import com.drararix.pti.ws.biz.service.woqu.DeviceActionService;
import com.drararix.pti.ws.mq.data.MqCheckOnlineData;
import com.drararix.pti.ws.server.IZhendiCons;
import com.drararix.pti.ws.server.ZhendiWebSocketServer;
import com.drararix.pti.ws.zhendi.cons.IAmCons;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * The listener is registered in broadcasting mode, with the tag expression limited to
 * PTI_DEVICE_WS_CHECK_ONLINE.
 */
@Component
@MessageListener(consumerGroup = "GID_C_PTI_WEBSOCKET",
        topic = "HR_DATA_TOPIC",
        expression = "PTI_DEVICE_WS_CHECK_ONLINE",
        messageModel = MessageModel.BROADCASTING
)
public class PtiDeviceMQConsumer extends AbstractConsumeMessage<String> implements IZhendiCons, IAmCons {
    private static final Logger log = LoggerFactory.getLogger(PtiDeviceMQConsumer.class);

    @Autowired
    private DeviceActionService actionService;

    @Override
    public IResult recvMessage(MessageHolder<String> messageHolder) {
        final String key = messageHolder.getKey();
        final String tag = messageHolder.getTag();
        final String msgId = messageHolder.getMsgId();
        final String object = messageHolder.getObject();

        // A message with a blank tag is logged and acknowledged without processing.
        if (Argument.isBlank(tag)) {
            log.info("unknown_mq_consume_tag msgId:{} key: {}, tag: {} , object: {}", msgId, key, tag, object);
            return DefaultResult.success();
        }
        log.info("MQ消费事件 开始 ： , key: {} tag: {} msgId: {} object: {}", key, tag, msgId, object);
        // The elapsed milliseconds are logged as consume_time in the closing log line.
        long start = System.currentTimeMillis();
        switch (tag) {
            case "PTI_DEVICE_WS_CHECK_ONLINE": {
                checkOnline(object);
            }
            break;
            // PTI_DEVICE_CMD_CONSUME_EVENT and any other tag are acknowledged without any action.
            case "PTI_DEVICE_CMD_CONSUME_EVENT":
            default:
                break;
        }
        long end = System.currentTimeMillis();
        log.info("MQ消费事件 结束 ： , key: {} tag: {} msgId: {} object: {} , consume_time: {}", key, tag, msgId, object, (end - start));
        return DefaultResult.success();
    }


    private void checkOnline(String obj) {

        if (Argument.isBlank(obj)) {
            return;
        }

        try {
            MqCheckOnlineData data = JsonUtil.toObj(obj, MqCheckOnlineData.class);
            final String amType = data.getAmType();
            final String devNo = data.getDevNo();

            // A message without amType or devNo is ignored, as is a blank body.
            if (Argument.isBlank(amType) || Argument.isBlank(devNo)) {
                return;
            }
            if (amType.equals("zhendi")) {
                // Only an instance whose map holds a session for devNo updates the status. Other
                // instances do nothing, and this method never sets the status to false.
                ZhendiWebSocketServer server = IZhendiCons.ZHEN_DI_WS_MAP.get(devNo);
                if (server != null) {
                    actionService.updateDeviceStatus(amType, devNo, true);
                }
            }
        } catch (Exception e) {
            // Parse and update errors are logged and swallowed, so recvMessage still returns
            // success.
            log.error("MQ消费事件 异常 obj: {} msg: {} stackTrace: {}", obj, e.getMessage(), e.getStackTrace());
        }
    }
}
