/*
 * Looks up a user id by mobile number through /user/get_by_mobile, sent as an HTTP GET. The result
 * has three outcomes: the userid string on success, null when DingTalk answers error code 60121,
 * and a DingException for any other failure, with the fixed DING_API_EXCEPTION status when the
 * call itself fails. The token is asserted and the path is set before a client is obtained.
 */
package com.drararix.pti.dingding.dd.service.user;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiUserGetByMobileRequest;
import com.dingtalk.api.response.OapiUserGetByMobileResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.user.UserGetByMobileReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import java.util.HashMap;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * 根据手机号查询员工
 */
@Component
public class UserGetByMobile extends CommonOperation {
    private final static Logger log= LoggerFactory.getLogger(UserGetByMobile.class);

    public String exec(UserGetByMobileReq req)throws DingException {
        Assert.notNull(req.getToken(),"token不能为null");
        req.setRequestPath("/user/get_by_mobile");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(req);
        OapiUserGetByMobileRequest request = new OapiUserGetByMobileRequest();
        request.setMobile(req.getPhone());
        // The SDK request is explicitly switched to GET before it is executed.
        request.setHttpMethod("GET");
        OapiUserGetByMobileResponse response = null;
        try {
            response = client.execute(request, req.getToken());
            // Request and response are logged as JSON for every reply that arrives, before its
            // success is checked.
            log.error("Dingding 根据手机查询员工 UserGetByMobile.exec request:{},response:{}",JsonUtil.toJson(request),JsonUtil.toJson(response));

        } catch (ApiException e) {
            log.error("UserGetByMobile call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        // A success flag alone is not enough; a null body sends the call down the error path
        // below.
        if (response.isSuccess() && response.getBody() != null){
            String responseBody = response.getBody();
            // A raw HashMap is used, so map.get returns Object; the cast assumes userid arrives as
            // a JSON string, and a missing key yields null.
            HashMap map = GsonUtil.fromJson(responseBody,HashMap.class);
            return (String) map.get("userid");
        }
        log.error(response.getErrorCode(),response.getErrmsg());
        if ("60121".equals(response.getErrorCode())) { // 通过手机号查询不到员工userid
            // Null is a normal answer meaning no user has this number, so callers must check for
            // it rather than expect an exception.
            return null;
        }
        throw new DingException(response.getErrorCode(),response.getErrmsg());

    }
}
