/*
 * Sends the work message msg, which uses the DingTalk SDK's message type, from app agentId to the
 * users in userIdList.
 */
package com.drararix.pti.dingding.dd.req.message;

import com.drararix.pti.dingding.dd.common.CommonReq;
import com.dingtalk.api.request.OapiMessageCorpconversationAsyncsendV2Request.Msg;
import java.util.List;
import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class TopapiMessageCorpconversationAsyncsendV2Req extends CommonReq {
    private Msg msg;
    private List<String> userIdList;
    private Long agentId;
}
