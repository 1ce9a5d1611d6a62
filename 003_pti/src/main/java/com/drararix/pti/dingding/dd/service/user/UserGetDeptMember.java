/*
 * Lists the user ids in one department through the DingTalk /user/getDeptMember endpoint. The
 * token is asserted, the path is set on the request object before dingClient supplies a client,
 * and the department id is the only parameter. On success the JSON body is parsed into
 * UserGetDeptMemberBody and its user id list is returned. An unsuccessful reply becomes a
 * DingException with DingTalk's code and message, and a transport failure becomes one with the
 * fixed DING_API_EXCEPTION status.
 */
package com.drararix.pti.dingding.dd.service.user;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiUserGetDeptMemberRequest;
import com.dingtalk.api.response.OapiUserGetDeptMemberResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.body.user.UserGetDeptMemberBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.user.UserGetDeptMemberReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import java.util.List;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * @Description  获取部门用户
 */
@Component
public class UserGetDeptMember extends CommonOperation {

    private final static Logger log= LoggerFactory.getLogger(UserGetDeptMember.class);

    public List<String> exec(UserGetDeptMemberReq userGetDeptMemberReq)throws DingException {
        Assert.notNull(userGetDeptMemberReq.getToken(),"token不能为null");
        userGetDeptMemberReq.setRequestPath("/user/getDeptMember");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(userGetDeptMemberReq);
        OapiUserGetDeptMemberRequest request = new OapiUserGetDeptMemberRequest();
        // The department id is copied through unchecked, so a null id reaches DingTalk as is.
        request.setDeptId(userGetDeptMemberReq.getDeptId());
        OapiUserGetDeptMemberResponse response = null;
        try {
            response = client.execute(request, userGetDeptMemberReq.getToken());
        } catch (ApiException e) {
            log.error("UserGetDeptMember call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            String responseBody = response.getBody();
            UserGetDeptMemberBody userGetDeptMemberBody = GsonUtil.fromJson(responseBody, UserGetDeptMemberBody.class);
            // The list is returned exactly as the body type holds it, so its order and any null
            // come straight from the parsed reply.
            return userGetDeptMemberBody.getUserIds();
        }
        log.error(response.getErrorCode(),response.getErrmsg());
        // Thrown only after isSuccess is false and the failure has been logged.
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }
}
