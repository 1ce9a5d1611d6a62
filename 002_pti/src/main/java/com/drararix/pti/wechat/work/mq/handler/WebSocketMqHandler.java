/*
 * Consumes a queued check-in data sync message, parses its JSON body with Gson into sync
 * parameters and passes them to the WebSocket server to send. Send failures are logged and
 * returned as an error response.
 */
package com.drararix.pti.wechat.work.mq.handler;

import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.mq.model.MqHandleParamDTO;
import com.drararix.pti.esb.mq.service.MqCommonHandleAbstract;
import com.drararix.pti.wechat.work.mq.params.MqSyncCheckInDataParams;
import com.drararix.pti.wechat.work.ws.server.WebSocketServer;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component("pti-wechat-work-webSocketMqHandler")
public class WebSocketMqHandler extends MqCommonHandleAbstract {
    @Autowired
    private WebSocketServer webSocketServer;

    @Override
    protected Response handle(MqHandleParamDTO dto) {
        // Parsing sits outside the try, so anything GsonUtil throws is not turned into an error
        // response here.
        MqSyncCheckInDataParams params = GsonUtil.fromJson(dto.getMsgBody(), MqSyncCheckInDataParams.class);
        try {
            webSocketServer.sendMessage(params);
        } catch (Exception e) {
            log.error("处理webSocket消息失败:{}", ExceptionUtils.getStackTrace(e));
            return Response.error(e.getMessage());
        }
        return Response.success();
    }
}
