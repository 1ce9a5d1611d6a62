/*
 * Feign client for the pti-wechat-work service with a single paged listing of applications.
 */
package com.drararix.pti.wechat.work.api;

import com.drararix.commons.pagination.Page;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.ApplicationDto;
import com.drararix.pti.wechat.work.domain.request.ApplicationBaseRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@Api(value = "企业微信应用管理api",tags = {"企业微信应用管理"})
@FeignClient(name = "pti-wechat-work")
public interface ApplicationApi {

    // The whole ApplicationBaseRequest is posted as the JSON body, and the server's page of
    // ApplicationDto comes back wrapped in Response for the caller to unwrap.
    @PostMapping("/application/pagination")
    @ApiOperation(value = "获取所有应用的列表",httpMethod = "POST")
    Response<Page<ApplicationDto>> pagination(@RequestBody ApplicationBaseRequest request);

}
