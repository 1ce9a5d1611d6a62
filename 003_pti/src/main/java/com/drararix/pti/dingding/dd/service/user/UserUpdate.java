/*
 * Pushes a user's profile to the DingTalk /user/update endpoint. exec validates the token and sets
 * the request path on the caller's request before the inherited dingClient builds a client from
 * it. It copies fields from the embedded DingUserDTO into the SDK request, applying two filters.
 * It returns normally only when the response reports success; SDK exceptions and error responses
 * both surface as DingException.
 */
package com.drararix.pti.dingding.dd.service.user;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiUserUpdateRequest;
import com.dingtalk.api.response.OapiUserUpdateResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.DingUserDTO;
import com.drararix.pti.dingding.dd.req.user.UserUpdateReq;
import com.drararix.pti.dingding.exp.DingException;
import com.drararix.pti.dingding.exp.LinkStatusEnum;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class UserUpdate extends CommonOperation {

    private static final Logger log = LoggerFactory.getLogger(UserUpdate.class);

    public void exec(UserUpdateReq userUpdateReq) throws DingException {
        Assert.notNull(userUpdateReq.getToken(), "token不能为null");
        userUpdateReq.setRequestPath("/user/update");
        DingTalkClient client = dingClient.getDefaultDingTalkClient(userUpdateReq);
        OapiUserUpdateRequest request = new OapiUserUpdateRequest();
        // The DTO is dereferenced without a check, so a request carrying no DingUserDTO fails here
        // with a NullPointerException before anything is sent.
        DingUserDTO dingUserDTO = userUpdateReq.getDingUserDTO();

        request.setName(dingUserDTO.getName());
        request.setDepartment(dingUserDTO.getDepartment());
        request.setMobile(dingUserDTO.getMobile());
        request.setEmail(dingUserDTO.getEmail());
        request.setPosition(dingUserDTO.getPosition());

        // 含 ":" 的 workPlace 不传给钉钉
        String workPlace = dingUserDTO.getWorkPlace();
        // A null workPlace, or one containing a colon, leaves the field unset while the rest of
        // the update still goes out. For example, "Floor 3" is sent, but "Site:Floor 3" is
        // dropped.
        if (null != workPlace && !workPlace.contains(":")) {
            request.setWorkPlace(workPlace);
        }
        request.setUserid(dingUserDTO.getUserid());
        request.setJobnumber(dingUserDTO.getJobnumber());

        request.setHiredDate(dingUserDTO.getHiredDate());
        request.setIsHide(dingUserDTO.getIsHide());
        request.setIsSenior(dingUserDTO.getIsSenior());
        // Extattr is sent as the String.valueOf text of whatever the DTO holds, and only when it
        // is non-null, so a null value leaves the field out of the request entirely.
        if (null != dingUserDTO.getExtattr()) {
            request.setExtattr(String.valueOf(dingUserDTO.getExtattr()));
        }
        OapiUserUpdateResponse response = null;
        try {
            response = client.execute(request, userUpdateReq.getToken());
        } catch (ApiException e) {
            log.error("UserUpdate call fail:{}", ExceptionUtils.getStackTrace(e));
            throw new DingException(LinkStatusEnum.DING_API_EXCEPTION);

        }
        if (response.isSuccess()) {
            return;

        } else {
            log.error(response.getErrorCode(), response.getErrmsg());
            throw new DingException(response.getErrorCode(), response.getErrmsg());
        }
    }
}
