/*
 * Changes the state of one existing DingTalk to-do record, identified by userId and recordId,
 * through /topapi/workrecord/update, and returns the Boolean result from the response. As in the
 * other workrecord operations, the token is asserted non-null and the path is set before the
 * client is obtained. An ApiException becomes a DingException with the fixed DING_API_EXCEPTION
 * status. When isSuccess is false, the exception carries the response's error code and message
 * instead.
 */
package com.drararix.pti.dingding.dd.service.workrecord;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiWorkrecordUpdateRequest;
import com.dingtalk.api.response.OapiWorkrecordUpdateResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.workrecord.WorkrecordUpdateReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 修改用户待办状态
 *
 */
@Component
public class WorkrecordUpdate extends CommonOperation {
    private static final Logger log = LoggerFactory.getLogger(WorkrecordUpdate.class);

    public Boolean exec(WorkrecordUpdateReq workrecordUpdateReq) throws DingException {
        Assert.notNull(workrecordUpdateReq.getToken(), "token不能为null");
        workrecordUpdateReq.setRequestPath("/topapi/workrecord/update");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(workrecordUpdateReq);
        OapiWorkrecordUpdateRequest request = new OapiWorkrecordUpdateRequest();
        request.setUserid(workrecordUpdateReq.getUserId());
        // No other fields are copied from the incoming request.
        request.setRecordId(workrecordUpdateReq.getRecordId());
        OapiWorkrecordUpdateResponse response = null;
        try {
            response = client.execute(request, workrecordUpdateReq.getToken());
        } catch (ApiException e) {
            log.error("WorkrecordUpdate call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            // The result is passed through as returned, without checking its value.
            return response.getResult();
        }
        log.error(response.getErrorCode(), response.getErrmsg());
        throw new DingException(response.getErrorCode(), response.getErrmsg());
    }

}
