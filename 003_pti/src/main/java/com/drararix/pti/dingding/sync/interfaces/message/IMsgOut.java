/*
 * Sends one WqMsgDTO message and reports the outcome as a Boolean Response.
 */
package com.drararix.pti.dingding.sync.interfaces.message;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.dto.msg.WqMsgDTO;

public interface IMsgOut {
    Response<Boolean> send(WqMsgDTO msg);

}
