/*
 * Fetches members of one attendance group from DingTalk and maps the JSON reply into an
 * AttendanceGroupMemberusersListDTO. The cursor from req is forwarded unchanged, so the caller's
 * cursor decides which part of the list comes back. The steps run in this order: token check, path
 * stamping, client lookup, then execution with the token. A transport failure and an unsuccessful
 * reply both become DingException.
 */
package com.drararix.pti.dingding.dd.service.attendance;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiAttendanceGroupMemberusersListRequest;
import com.dingtalk.api.response.OapiAttendanceGroupMemberusersListResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.attendance.AttendanceGroupMemberusersListDTO;
import com.drararix.pti.dingding.dd.req.attendance.AttendanceGroupMemberusersListReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
@Slf4j
public class AttendanceGroupMemberusersList extends CommonOperation {

    public AttendanceGroupMemberusersListDTO exec(AttendanceGroupMemberusersListReq req) throws DingException {
        Assert.notNull(req.getToken(), "token不能为null");
        // The path is set on req before req reaches getDefaultDingTalkClient.
        req.setRequestPath("/topapi/attendance/group/memberusers/list");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        OapiAttendanceGroupMemberusersListRequest request = new OapiAttendanceGroupMemberusersListRequest();
        request.setCursor(req.getCursor());
        request.setOpUserId(req.getOpUserId());
        // The SDK request takes the group id as a Long, so req's value goes through Long.valueOf.
        // Any conversion failure happens here, before the network call.
        request.setGroupId(Long.valueOf(req.getGroupId()));
        OapiAttendanceGroupMemberusersListResponse response = null;
        try {
            response = client.execute(request, req.getToken());
        } catch (ApiException e) {
            // Only the log keeps the ApiException's stack trace, because the DingException thrown
            // next carries just the enum status.
            log.error("ding AttendanceGroupMemberusersList fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            return GsonUtil.fromJson(responseBody, AttendanceGroupMemberusersListDTO.class);
        }
        throw new DingException(response.getErrorCode(), response.getErrorCode());
    }
}
