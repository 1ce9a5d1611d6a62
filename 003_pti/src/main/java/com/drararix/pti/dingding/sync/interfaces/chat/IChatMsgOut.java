/*
 * Sends one WqMsgDTO message, reporting the outcome as a Boolean Response.
 */
package com.drararix.pti.dingding.sync.interfaces.chat;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.msg.WqMsgDTO;

public interface IChatMsgOut {
    Response<Boolean> send(WqMsgDTO msg);
}
