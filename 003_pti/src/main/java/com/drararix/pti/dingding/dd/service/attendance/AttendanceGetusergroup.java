/*
 * Looks up the attendance group data DingTalk holds for one user id and maps the JSON body of the
 * reply into an AttendanceUsergroupDTO. The token is checked first, the request path is stamped on
 * req, a client is obtained from the inherited dingClient, and the SDK request is executed with
 * the token. A failed call and an unsuccessful reply both end in DingException, so a returned DTO
 * always comes from a successful response.
 */
package com.drararix.pti.dingding.dd.service.attendance;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiAttendanceGetusergroupRequest;
import com.dingtalk.api.response.OapiAttendanceGetusergroupResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.attendance.AttendanceUsergroupDTO;
import com.drararix.pti.dingding.dd.req.attendance.AttendanceGetusergroupReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
@Slf4j
public class AttendanceGetusergroup extends CommonOperation {

    public AttendanceUsergroupDTO exec(AttendanceGetusergroupReq req) throws DingException {
        // A missing token throws IllegalArgumentException before the path is set or a client is
        // built.
        Assert.notNull(req.getToken(), "token不能为null");
        // The path is written onto req before req is passed to getDefaultDingTalkClient, so that
        // call sees it.
        req.setRequestPath("/topapi/attendance/getusergroup");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        OapiAttendanceGetusergroupRequest request = new OapiAttendanceGetusergroupRequest();
        request.setUserid(req.getUserId());
        OapiAttendanceGetusergroupResponse response = null;
        try {
            response = client.execute(request, req.getToken());
        } catch (ApiException e) {
            // The ApiException is not attached to the DingException, so this log line is the only
            // record of its stack trace.
            log.error("ding AttendanceGetusergroup fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            return GsonUtil.fromJson(responseBody, AttendanceUsergroupDTO.class);
        }
        throw new DingException(response.getErrorCode(), response.getErrorCode());
    }
}
