/*
 * Sends a work notification through the DingTalk asyncsend_v2 endpoint and returns the id of the
 * asynchronous send task it starts. The caller's request object supplies the token, message, agent
 * id and recipient user ids, and exec stamps the endpoint path onto that object before handing it
 * to the inherited dingClient to obtain a client. A transport failure becomes a DingException with
 * the fixed DING_API_EXCEPTION status, while an unsuccessful reply is rethrown with DingTalk's own
 * error code and message.
 */
package com.drararix.pti.dingding.dd.service.message;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiMessageCorpconversationAsyncsendV2Request;
import com.dingtalk.api.response.OapiMessageCorpconversationAsyncsendV2Response;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.body.message.TopapiMessageCorpconversationAsyncsendV2Body;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.message.TopapiMessageCorpconversationAsyncsendV2Req;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * @Description 用于新版的工作通知消息推送
 */
@Component
public class TopapiMessageCorpconversationAsyncsendV2 extends CommonOperation {

    private final static Logger log = LoggerFactory.getLogger(TopapiMessageCorpconversationAsyncsendV2.class);

    /**
     * @param req
     * @return taskId 异步发送任务id
     * @throws DingException
     */
    public Long exec(TopapiMessageCorpconversationAsyncsendV2Req req) throws DingException {
        // The token is checked first because it is the access token passed to execute below; a
        // null token fails with an IllegalArgumentException before any network call.
        Assert.notNull(req.getToken(), "token不能为null");
        // The path is set on the request object before that object is passed to
        // getDefaultDingTalkClient, so this order must be kept.
        req.setRequestPath("/topapi/message/corpconversation/asyncsend_v2");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        OapiMessageCorpconversationAsyncsendV2Request request = new OapiMessageCorpconversationAsyncsendV2Request();
        request.setMsg(req.getMsg());
        // Recipients are flattened into one comma-separated string, e.g. a list of "u1", "u2",
        // "u3" becomes "u1,u2,u3".
        request.setUseridList(StringUtils.join(req.getUserIdList().toArray(), ","));
        request.setAgentId(req.getAgentId());
        OapiMessageCorpconversationAsyncsendV2Response response = null;
        try {
            response = client.execute(request, req.getToken());
        } catch (ApiException e) {
            log.error("ding TopapiMessageCorpconversationAsyncsendV2 fail:{}", ExceptionUtils.getStackTrace(e));
            // Only the fixed status reaches the caller; the exception's detail survives only in
            // the stack trace logged above.
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            String responseBody = response.getBody();
            // The raw JSON body is parsed into the project's own body type so the task_id field
            // can be read.
            TopapiMessageCorpconversationAsyncsendV2Body body = GsonUtil.fromJson(responseBody, TopapiMessageCorpconversationAsyncsendV2Body.class);
            return body.getTask_id();
        }else {
            // DingTalk's error code and message are passed on unchanged so callers can tell one
            // API error from another.
            throw new DingException(response.getErrorCode(), response.getErrmsg());
        }
    }

}
