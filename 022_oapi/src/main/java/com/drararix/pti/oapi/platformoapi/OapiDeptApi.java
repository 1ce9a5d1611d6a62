/*
 * Feign client with a single POST to pti-oapi creating a department, hidden from Swagger by
 * @ApiIgnore.
 */
package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.dept.OapiDeptRequest;

import io.swagger.annotations.Api;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;

import springfox.documentation.annotations.ApiIgnore;

@Api(value = "部门操作", tags = "部门操作")
@FeignClient(name = "pti-oapi")
public interface OapiDeptApi {

    @PostMapping(value = "/dept/create")
    @ApiIgnore
    Response<String> create(@Validated OapiDeptRequest request);
}
