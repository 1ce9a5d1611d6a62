/*
 * Fetches a single user's details by user id from the DingTalk /user/get endpoint. After asserting
 * the token and setting the path, exec calls the SDK and, on success, parses the entire JSON reply
 * straight into a DingUserDTO, the same type UserCreate reads its fields from. An unsuccessful
 * reply becomes a DingException with DingTalk's code and message, and a transport failure becomes
 * one with the fixed DING_API_EXCEPTION status.
 */
package com.drararix.pti.dingding.dd.service.user;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiUserGetRequest;
import com.dingtalk.api.response.OapiUserGetResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import com.drararix.pti.dingding.dd.req.user.UserGetReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * @Description  根据钉钉用户id查询用户信息
 */
@Component
public class UserGet extends CommonOperation {

    private final static Logger log= LoggerFactory.getLogger(UserGet.class);

    public DingUserDTO exec(UserGetReq userGetReq)throws DingException {
        Assert.notNull(userGetReq.getToken(),"token不能为null");
        userGetReq.setRequestPath("/user/get");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(userGetReq);
        OapiUserGetRequest request = new OapiUserGetRequest();
        request.setUserid(userGetReq.getUserId());
        OapiUserGetResponse response = null;
        try {
            response = client.execute(request, userGetReq.getToken());
        } catch (ApiException e) {
            log.error("UserGet call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            String responseBody = response.getBody();
            // The whole reply body maps onto the DTO, so only the DTO fields that GsonUtil matches
            // to JSON keys are filled and the rest stay at their defaults.
            return GsonUtil.fromJson(responseBody, DingUserDTO.class);
        }
        log.error(response.getErrorCode(),response.getErrmsg());
        // Reached only when isSuccess is false.
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }

}
