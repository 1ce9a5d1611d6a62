/*
 * Creates a DingTalk user from the DingUserDTO in the request through /user/create and returns the
 * user id. Fields are copied one by one onto the SDK request, with the department serialized to
 * JSON, the work place sent only when present and free of colons, and extattr sent only when
 * non-null. The token is asserted and the path is set before a client is obtained. When DingTalk
 * answers with error code 60104, the method logs it and returns the userid carried on the error
 * response instead of throwing. Any other failure raises a DingException, using DingTalk's code or
 * the fixed DING_API_EXCEPTION status for transport errors.
 */
package com.drararix.pti.dingding.dd.service.user;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiUserCreateRequest;
import com.dingtalk.api.response.OapiUserCreateResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.body.user.UserCreateBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import com.drararix.pti.dingding.dd.req.user.UserCreateReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

/**
 * @Description  创建钉钉用户
 */
@Component
public class UserCreate extends CommonOperation {

    private final static Logger log= LoggerFactory.getLogger(UserCreate.class);

    public String exec(UserCreateReq userCreateReq)throws DingException {
        Assert.notNull(userCreateReq.getToken(),"token不能为null");
        userCreateReq.setRequestPath("/user/create");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(userCreateReq);
        OapiUserCreateRequest request = new OapiUserCreateRequest();
        DingUserDTO dingUserDTO = userCreateReq.getDingUserDTO();
        request.setName(dingUserDTO.getName());
        // The department value is sent as JSON text, e.g. a list of ids 1 and 2 becomes the string
        // "[1,2]".
        request.setDepartment(GsonUtil.toJson(dingUserDTO.getDepartment()));
        request.setMobile(dingUserDTO.getMobile());
        request.setEmail(dingUserDTO.getEmail());
        request.setPosition(dingUserDTO.getPosition());
        String workPlace = dingUserDTO.getWorkPlace();
        // A null work place is also left unset, e.g. "Floor 3" is sent while "Room:12" is dropped.
        if (workPlace != null && !workPlace.contains(":")){ //含冒号的办公地点不写入
            request.setWorkPlace(workPlace);
        }
        request.setUserid(dingUserDTO.getUserid());
        request.setJobnumber(dingUserDTO.getJobnumber());
        request.setHiredDate(dingUserDTO.getHiredDate());
        request.setIsHide(dingUserDTO.getIsHide());
        request.setIsSenior(dingUserDTO.getIsSenior());
        // extattr is sent as String.valueOf of the DTO's value, and is left unset when null.
        if (null != dingUserDTO.getExtattr()) {
            request.setExtattr(String.valueOf(dingUserDTO.getExtattr()));
        }
        OapiUserCreateResponse response = null;
        try {
            response = client.execute(request, userCreateReq.getToken());
        } catch (ApiException e) {
            log.error("UserCreate call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);
        }
        if (response.isSuccess()){
            String responseBody = response.getBody();
            // The new user's id is read from the parsed body rather than from the SDK response.
            UserCreateBody userCreateBody = GsonUtil.fromJson(responseBody, UserCreateBody.class);
            return userCreateBody.getUserid();
        }
        log.error(response.getErrorCode(),response.getErrmsg());
        // The code is compared as a string, and only after isSuccess has returned false.
        if ("60104".equals(response.getErrorCode())){ //钉钉已经存在该用户
            String userId = response.getUserid();
            log.error(String.format("UserCreate_exists,cid: %s,phone:%s",userCreateReq.getCid(),dingUserDTO.getMobile()));
            // The caller gets an id back for both new and existing users, so it cannot tell the
            // two cases apart from the return value.
            return userId;
        }
        throw new DingException(response.getErrorCode(),response.getErrmsg());
    }

}
