/*
 * Sends msg, which uses the DingTalk SDK's chat message type, to the chat chatid.
 */
package com.drararix.pti.dingding.dd.req.chat;

import com.drararix.pti.dingding.dd.common.CommonReq;
import com.dingtalk.api.request.OapiChatSendRequest.Msg;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class ChatSendReq extends CommonReq {
    private String chatid;
    private Msg msg;
}
