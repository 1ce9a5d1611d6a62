/*
 * Sends a message into an existing DingTalk group chat and returns the ID of the sent message.
 * exec checks the token, sets /chat/send on the req, gets a client from the inherited dingClient
 * and passes it the chat ID and message from ChatSendReq. On success the reply body is parsed into
 * ChatSendBody and its message ID is returned. A thrown ApiException is logged with its stack
 * trace and mapped to DING_API_EXCEPTION, while an unsuccessful reply becomes a DingException with
 * its error code and message.
 */
package com.drararix.pti.dingding.dd.service.chat;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiChatSendRequest;
import com.dingtalk.api.response.OapiChatSendResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.body.chart.ChatSendBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.chat.ChatSendReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class ChatSend extends CommonOperation {
    private static final Logger log = LoggerFactory.getLogger(ChatSend.class);
    public String exec(ChatSendReq chatSendReq) throws DingException{
        Assert.notNull(chatSendReq.getToken(), "token不能为null");
        chatSendReq.setRequestPath("/chat/send");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(chatSendReq);
        OapiChatSendRequest request = new OapiChatSendRequest();
        request.setChatid(chatSendReq.getChatid());
        request.setMsg(chatSendReq.getMsg());
        OapiChatSendResponse response = null;
        try {
            response = client.execute(request,chatSendReq.getToken());
        } catch (ApiException e) {
            log.error("ChatSend call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            ChatSendBody body = GsonUtil.fromJson(responseBody, ChatSendBody.class);
            return body.getMessageId();
        }
        // Reached only when the call returned a reply that reports failure, so the caller sees
        // DingTalk's own code and message.
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }
}
