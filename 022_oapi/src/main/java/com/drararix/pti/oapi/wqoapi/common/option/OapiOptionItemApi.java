/*
 * Feign client exposing one POST call to /common/option/list on "pti-oapi". The unannotated
 * request object is encoded by Spring Cloud OpenFeign as the request body, and the reply comes
 * back as an untyped Response.
 */
package com.drararix.pti.oapi.wqoapi.common.option;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.employee.OapiHrJobSaveRequest;
import com.drararix.pti.oapi.domain.respdto.hr.job.HrJobCreateRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@FeignClient(name = "pti-oapi")
@Api(value = "选项操作",tags = "12.选项操作")
public interface OapiOptionItemApi {

    @PostMapping("/common/option/list")
    @ApiOperation(value = "列举所有选项",httpMethod = "POST",response = HrJobCreateRespDTO.class)
    Response<?> listOption(OapiHrJobSaveRequest request);

}
