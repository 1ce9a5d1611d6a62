/*
 * Creates a DingTalk group chat from the name, owner and member user IDs on ChatCreateReq and
 * returns the new chat's ID. exec checks the token, sets /chat/create on the req, gets a client
 * from the inherited dingClient, fills an OapiChatCreateRequest and executes it. A successful
 * reply body is parsed with GsonUtil into ChatCreateBody, whose chatid is returned. A thrown
 * ApiException becomes DING_API_EXCEPTION, and an unsuccessful reply becomes a DingException with
 * its code and message.
 */
package com.drararix.pti.dingding.dd.service.chat;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiChatCreateRequest;
import com.dingtalk.api.response.OapiChatCreateResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.body.chart.ChatCreateBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.chat.ChatCreateReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class ChatCreate extends CommonOperation {
    private static final Logger log = LoggerFactory.getLogger(ChatCreate.class);
    public String exec(ChatCreateReq chatCreateReq) throws DingException{
        Assert.notNull(chatCreateReq.getToken(), "token不能为null");
        // Set before getDefaultDingTalkClient so the path is already on the req that call
        // receives.
        chatCreateReq.setRequestPath("/chat/create");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(chatCreateReq);
        OapiChatCreateRequest request = new OapiChatCreateRequest();
        request.setName(chatCreateReq.getName());
        request.setOwner(chatCreateReq.getOwner());
        request.setUseridlist(chatCreateReq.getUseridlist());
        // This value is fixed for every chat created here and is not taken from chatCreateReq.
        request.setShowHistoryType(1L);
        OapiChatCreateResponse response = null;
        try {
            response = client.execute(request,chatCreateReq.getToken());
        } catch (ApiException e) {
            log.error("ChatCreate call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            ChatCreateBody userCreateBody = GsonUtil.fromJson(responseBody, ChatCreateBody.class);
            return userCreateBody.getChatid();
        }
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }
}
