/*
 * Fetches one page of a department's users from the DingTalk GET /user/listbypage endpoint and
 * maps the JSON body into DingUserListDTO. exec validates the token and sets the request path on
 * the caller's request before asking the inherited dingClient for a client. It copies department
 * id, offset and size across. A failed call or an unsuccessful response becomes a DingException.
 */
package com.drararix.pti.dingding.dd.service.user;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiUserListbypageRequest;
import com.dingtalk.api.response.OapiUserListbypageResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.DingUserListDTO;
import com.drararix.pti.dingding.dd.req.user.UserListbypageReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 *  获取部门用户
 */
@Component
public class UserListbypage extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(UserListbypage.class);

    public DingUserListDTO exec(UserListbypageReq userListbypageReq) throws DingException{
        Assert.notNull(userListbypageReq.getToken(), "token不能为null");
        userListbypageReq.setRequestPath("/user/listbypage");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(userListbypageReq);
        OapiUserListbypageRequest request = new OapiUserListbypageRequest();
        // Paging is driven entirely by the caller: offset and size are passed through unchanged.
        // Reading every user therefore means calling exec repeatedly with a growing offset, for
        // example offset 0, 100, 200 with size 100.
        request.setDepartmentId(userListbypageReq.getDeptId());
        request.setOffset(userListbypageReq.getOffset());
        request.setSize(userListbypageReq.getSize());
        // The sort order is fixed here rather than read from the request, so every page is
        // requested with the same ordering regardless of the caller.
        request.setOrder("entry_desc");
        request.setHttpMethod("GET");
        OapiUserListbypageResponse response = null;
        try {
            response = client.execute(request, userListbypageReq.getToken());
        } catch (ApiException e) {
            log.error("UserGetDeptMember call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);

        }
        if (response.isSuccess()) {
            String responseBody = response.getBody();
            return  GsonUtil.fromJson(responseBody, DingUserListDTO.class);
        } else {
            log.error(response.getErrorCode(),response.getErrmsg());
            throw new DingException(response.getErrorCode(),response.getErrmsg());
        }
    }
}
