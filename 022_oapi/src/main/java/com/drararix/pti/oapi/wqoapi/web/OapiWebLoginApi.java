/*
 * Declares a Feign client for the pti-oapi login check, which verifies a third-party account and
 * password.
 */
package com.drararix.pti.oapi.wqoapi.web;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.web.OapiAuthByAccountRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(name = "pti-oapi")
@Api(value = "第三方登录校验", tags = "6.第三方登录校验")
public interface OapiWebLoginApi {


    /**
     * Returns Response<?>, so callers get an untyped payload and must cast it themselves.
     */
    @ApiOperation(value = "用户密码校验-示例客户", notes = "用户密码校验-示例客户")
    @PostMapping(value = "/login/authByAccount")
    Response<?> authByAccount(OapiAuthByAccountRequest request);

}
