/*
 * Queries check-in records for a list of users over a time window through the DingTalk SDK. exec
 * checks the token, sets the record-get path on the request object, gets a client from the
 * inherited dingClient, copies the query fields into an SDK request and runs it with the token.
 * Transport failures and unsuccessful responses both surface as DingException.
 */
package com.drararix.pti.dingding.dd.service.checkin;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiCheckinRecordGetRequest;
import com.dingtalk.api.response.OapiCheckinRecordGetResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.checkin.CheckInRecordReq;
import com.drararix.pti.dingding.exp.DingException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 考勤数据查询
 **/
@Component
public class CheckinByUserIdQuery extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(CheckinByUserIdQuery.class);

    /**
     * Returns the SDK response itself, not a parsed body. A null token makes Spring's Assert throw
     * IllegalArgumentException before any call goes out.
     */
    public OapiCheckinRecordGetResponse exec(CheckInRecordReq checkInRecordReq) throws DingException {
        Assert.notNull(checkInRecordReq.getToken(), "token不能为null");
        // This is set before getDefaultDingTalkClient is called, which receives this same request
        // object.
        checkInRecordReq.setRequestPath("/topapi/checkin/record/get");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(checkInRecordReq);

        OapiCheckinRecordGetRequest request = new OapiCheckinRecordGetRequest();
        request.setUseridList(checkInRecordReq.getUseridList());
        request.setStartTime(checkInRecordReq.getStartTime());
        request.setEndTime(checkInRecordReq.getEndTime());
        request.setCursor(checkInRecordReq.getCursor());
        request.setSize(checkInRecordReq.getSize());

        OapiCheckinRecordGetResponse response = null;
        try {
            response = client.execute(request, checkInRecordReq.getToken());
        } catch (ApiException e) {
            log.error("check in fail:{}", ExceptionUtils.getStackTrace(e));
            // Keeps the SDK error code, message and cause.
            throw new DingException(e.getErrCode(), e.getErrMsg(), e);
        }
        if (response.isSuccess()) {
            return response;
        } else {
            throw new DingException(response.getErrorCode(), response.getMsg());
        }
    }

}
