/*
 * Feign client for the pti-wechat-work service with one check: whether a department name already
 * exists on the WeChat Work side, answered as a Boolean inside Response.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.request.DepartmentNameVerificationRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * 验证api
 **/
@Api(value = "企业微信通用模块",tags = {"企业微信信息验证通用"})
@FeignClient(name = "pti-wechat-work")
public interface ContentVerificationApi {


    // Both the method name and the path carry the Api suffix. The path string is what the server
    // routes on, so renaming only the Java method leaves the HTTP call unchanged.
    @ApiOperation(value = "验证当前组织名称在企业微信端是否已经存在")
    @PostMapping("/departmentNameVerificationApi")
    Response<Boolean> departmentNameVerificationApi(@RequestBody DepartmentNameVerificationRequest departmentNameVerificationRequest);
}
