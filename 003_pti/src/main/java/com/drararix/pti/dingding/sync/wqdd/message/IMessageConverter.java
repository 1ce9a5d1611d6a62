/*
 * Contract for turning a notification DTO into a work-notice message; DingMsgOut uses it for
 * form-style notice types.
 */
package com.drararix.pti.dingding.sync.wqdd.message;

import com.dingtalk.api.request.OapiMessageCorpconversationAsyncsendV2Request;
import com.drararix.pti.dingding.domain.dto.msg.WqMsgDTO;

/**
 * <p>
 *   消息转换器
 * </p>
 *
 */
public interface IMessageConverter {
    OapiMessageCorpconversationAsyncsendV2Request.Msg transfer(WqMsgDTO wqMsgDTO);
}
