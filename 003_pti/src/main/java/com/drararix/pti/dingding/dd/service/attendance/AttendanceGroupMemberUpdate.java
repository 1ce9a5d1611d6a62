/*
 * Applies membership changes to one attendance group through DingTalk's group member update
 * endpoint and returns nothing. The caller's add and remove lists for departments, users and extra
 * users are copied into one nested update parameter. That parameter is sent inside the SDK request
 * together with the operator, group id and schedule flag. A failed call and an unsuccessful reply
 * both end in DingException, so a normal return means DingTalk reported success.
 */
package com.drararix.pti.dingding.dd.service.attendance;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiAttendanceGroupMemberUpdateRequest;
import com.dingtalk.api.response.OapiAttendanceGroupMemberUpdateResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.attendance.AttendanceGroupMemberUpdateReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Slf4j
@Component
public class AttendanceGroupMemberUpdate extends CommonOperation {
    public void exec(AttendanceGroupMemberUpdateReq req) throws DingException {
        // A missing token stops the call with IllegalArgumentException before any request is
        // built.
        Assert.notNull(req.getToken(), "token不能为null");
        // This must come before the client lookup, because the same req object carries the path
        // into getDefaultDingTalkClient.
        req.setRequestPath("/topapi/attendance/group/member/update");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        OapiAttendanceGroupMemberUpdateRequest request = new OapiAttendanceGroupMemberUpdateRequest();
        request.setOpUserId(req.getOpUserId());
        request.setGroupId(req.getGroupId());
        request.setScheduleFlag(req.getScheduleFlag());
        // All six member lists travel in this one nested object. A list left null on req is passed
        // on as null.
        OapiAttendanceGroupMemberUpdateRequest.TopGroupMemberUpdateParam updateParam = new OapiAttendanceGroupMemberUpdateRequest.TopGroupMemberUpdateParam();
        updateParam.setRemoveDepts(req.getRemoveDepts());
        updateParam.setRemoveUsers(req.getRemoveUsers());
        updateParam.setRemoveExtraUsers(req.getRemoveExtraUsers());
        updateParam.setAddDepts(req.getAddDepts());
        updateParam.setAddUsers(req.getAddUsers());
        updateParam.setAddExtraUsers(req.getAddExtraUsers());
        request.setUpdateParam(updateParam);

        OapiAttendanceGroupMemberUpdateResponse response = null;
        try {
            // The token is given with each execute call rather than stored on the SDK request.
            response = client.execute(request, req.getToken());
        } catch (ApiException e) {
            log.error("ding AttendanceGroupMemberUpdate fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        // Success is the whole result here, and nothing from the body is handed back to the
        // caller.
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            return;
        }
        // An unsuccessful reply becomes a DingException built from DingTalk's error code.
        throw new DingException(response.getErrorCode(), response.getErrorCode());

    }
}
