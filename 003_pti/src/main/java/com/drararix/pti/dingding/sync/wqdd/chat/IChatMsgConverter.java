/*
 * Contract for building DingTalk chat messages: one method converts a message DTO for a linked
 * corp, the other wraps plain text.
 */
package com.drararix.pti.dingding.sync.wqdd.chat;

import com.dingtalk.api.request.OapiChatSendRequest;
import com.drararix.pti.dingding.domain.dto.msg.WqMsgDTO;
import com.drararix.pti.dingding.domain.vo.LinkCorpVO;

public interface IChatMsgConverter {

    OapiChatSendRequest.Msg transfer(LinkCorpVO linkCorpVO, WqMsgDTO wqMsgDTO);

    OapiChatSendRequest.Msg generateTextMsg(String text);
}
