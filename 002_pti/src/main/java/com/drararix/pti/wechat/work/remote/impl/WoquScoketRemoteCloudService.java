/*
 * Pushes a hardwarePunchClock message to one user through the shared WebSocket notice service. The
 * title and content come from WsMessageBody, the URL is fixed, and an icon is chosen from the
 * body's type. A failed send is logged and reported to the WechatRobotUtil monitor.
 */
package com.drararix.pti.wechat.work.remote.impl;

import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.remote.IWoquScoketRemote;
import com.drararix.pti.wechat.work.ws.WsMessageBody;
import com.drararix.shared.message.api.client.NoticeApi;
import com.drararix.shared.message.api.dto.WebSocketMsgDTO;
import com.drararix.shared.message.api.request.SendWebSocketRequest;

import lombok.extern.slf4j.Slf4j;
import me.chanjar.weixin.common.util.monitor.WechatRobotUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Slf4j
@Service("WoquScoketRemoteCloudService")
public class WoquScoketRemoteCloudService implements IWoquScoketRemote {

    @Autowired
    private NoticeApi noticeApi;


    /**
     * Returns false without calling the service when uid is null, and returns true when the notice
     * service accepts the message.
     */
    @Override
    public Boolean noticeApiSendWebSocket(Long uid, WsMessageBody messageBody) {
        if(uid == null)
            return false;
        SendWebSocketRequest sendRequest = new SendWebSocketRequest();
        sendRequest.setUid(uid);
        WebSocketMsgDTO webSocketMsgDTO = new WebSocketMsgDTO();
        webSocketMsgDTO.setType("hardwarePunchClock");
        webSocketMsgDTO.setTitle(messageBody.getTitle());
        webSocketMsgDTO.setContent(messageBody.getContent());
        webSocketMsgDTO.setUrl("/pub/clockin-sync.html");
        //显示图标
        if("success".contains(messageBody.getType())){
            webSocketMsgDTO.setIcon("https://shared-storage.example/60000128/shared/47/65/00/b5884658fbcc4377ae0b5f5288fe48b4.png");
        }
        if("error".contains(messageBody.getType())){
            webSocketMsgDTO.setIcon("https://shared-storage.example/60000128/shared/15/79/93/68/a8d4151b820e4948a7f41ea27dc7fe20.png");
        }
        sendRequest.setWebSocketMsgDTO(webSocketMsgDTO);
        long startTime =System.currentTimeMillis();
        Response response = noticeApi.sendWebSocket(sendRequest);
        long endTime =System.currentTimeMillis();
        log.error("WoquScoketRemoteCloudService_noticeApiSendWebSocket,时间： "+(endTime-startTime)+"ms");
        if(response.isSuccess()){
            log.error("WoquScoketRemoteCloudService_noticeApiSendWebSocket,成功!");
            return true;
        }else{
            log.error("WoquScoketRemoteCloudService_noticeApiSendWebSocket:请求失败，失败原因："+response.getMsg());
            // The cid slot of sendMonitor gets an empty string because this call has only a uid.
            WechatRobotUtil.sendMonitor(response.getCode(),"WoquScoketRemoteCloudService_","noticeApiSendWebSocket","",
                JsonUtil.toJson(sendRequest),JsonUtil.toJson(response),response.getMsg());
            return null;
        }
    }
}
