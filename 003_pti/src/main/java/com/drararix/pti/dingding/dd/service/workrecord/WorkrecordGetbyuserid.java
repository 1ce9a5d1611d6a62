/*
 * Fetches one page of a user's DingTalk to-do records through /topapi/workrecord/getbyuserid and
 * returns the response's page result. exec follows the same sequence as the add call: assert a
 * token, set the request path, get a client, copy userId, offset, limit and status into the SDK
 * request, then execute it with the token. An ApiException is turned into a DingException with
 * DING_API_EXCEPTION. A response that is not successful is turned into a DingException with the
 * platform's code and message.
 */
package com.drararix.pti.dingding.dd.service.workrecord;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiWorkrecordGetbyuseridRequest;
import com.dingtalk.api.response.OapiWorkrecordGetbyuseridResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.workrecord.WorkrecordGetbyuseridReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 查询用户待办
 *
 */
@Component
public class WorkrecordGetbyuserid extends CommonOperation {
    private static final Logger log = LoggerFactory.getLogger(WorkrecordGetbyuserid.class);

    public OapiWorkrecordGetbyuseridResponse.PageResult exec(WorkrecordGetbyuseridReq workrecordGetbyuseridReq) throws DingException {
        Assert.notNull(workrecordGetbyuseridReq.getToken(), "token不能为null");
        workrecordGetbyuseridReq.setRequestPath("/topapi/workrecord/getbyuserid");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(workrecordGetbyuseridReq);
        OapiWorkrecordGetbyuseridRequest request = new OapiWorkrecordGetbyuseridRequest();
        request.setUserid(workrecordGetbyuseridReq.getUserId());
        // Offset and limit are passed through unchanged, so to read every record the caller has to
        // advance offset by limit on each call.
        request.setOffset(workrecordGetbyuseridReq.getOffset());
        request.setLimit(workrecordGetbyuseridReq.getLimit());
        request.setStatus(workrecordGetbyuseridReq.getStatus());
        OapiWorkrecordGetbyuseridResponse response = null;
        try {
            response = client.execute(request, workrecordGetbyuseridReq.getToken());
        } catch (ApiException e) {
            log.error("WorkrecordGetbyuserid call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            return response.getRecords();
        }
        log.error(response.getErrorCode(), response.getErrmsg());
        throw new DingException(response.getErrorCode(), response.getErrmsg());
    }

}
