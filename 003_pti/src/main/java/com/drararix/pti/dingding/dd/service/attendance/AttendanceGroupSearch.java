/*
 * Searches DingTalk attendance groups by name on behalf of an operator user and maps the JSON
 * reply into an AttendanceGroupSearchDTO. The token and the group name are both required up front.
 * The remaining flow matches the other attendance operations: stamp the request path, get a
 * client, execute with the token, and turn failures into DingException.
 */
package com.drararix.pti.dingding.dd.service.attendance;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiAttendanceGroupSearchRequest;
import com.dingtalk.api.response.OapiAttendanceGroupSearchResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.attendance.AttendanceGroupSearchDTO;
import com.drararix.pti.dingding.dd.req.attendance.AttendanceGroupSearchReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
@Slf4j
public class AttendanceGroupSearch extends CommonOperation {

    public AttendanceGroupSearchDTO exec(AttendanceGroupSearchReq req) throws DingException {
        Assert.notNull(req.getToken(), "token不能为null");
        // Unlike the sibling operations, this one checks a second input. A null group name throws
        // IllegalArgumentException before the path is set or a client is built.
        Assert.notNull(req.getGroupName(), "AttendanceGroupSearch#groupName不能为null");
        req.setRequestPath("/topapi/attendance/group/search");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        OapiAttendanceGroupSearchRequest request = new OapiAttendanceGroupSearchRequest();
        request.setGroupName(req.getGroupName());
        request.setOpUserId(req.getOpUserId());

        OapiAttendanceGroupSearchResponse response = null;
        try {
            // The token goes with the execute call, not into the SDK request object.
            response = client.execute(request, req.getToken());
        } catch (ApiException e) {
            log.error("ding AttendanceGroupSearch fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            return GsonUtil.fromJson(responseBody, AttendanceGroupSearchDTO.class);
        }
        // A reply that DingTalk marks unsuccessful is raised as a DingException built from its
        // error code, so callers never get a partial DTO.
        throw new DingException(response.getErrorCode(), response.getErrorCode());
    }
}
