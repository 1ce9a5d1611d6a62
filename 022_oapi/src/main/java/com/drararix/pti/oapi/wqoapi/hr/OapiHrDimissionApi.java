/*
 * A Feign client for the pti-oapi service with one POST call. It updates a resignation record by
 * sending an OapiHrDimissionSaveRequest as the body to /hr/dimission/update.
 */
package com.drararix.pti.oapi.wqoapi.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.employee.OapiHrDimissionSaveRequest;
import com.drararix.pti.oapi.domain.respdto.hr.job.HrJobCreateRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * The Swagger response attribute only shapes the documentation; callers receive Response<?> and
 * must know the payload type themselves. The single implicit parameter describes the whole body as
 * one OapiHrDimissionSaveRequest object.
 */
@Api(value = "离职管理", tags = "6.离职管理")
@FeignClient(name = "pti-oapi")
public interface OapiHrDimissionApi {

    /**
     * 离职人员更新操作 updateDimissionRecord
     *
     * @param request the request
     * @return response
     */
    @PostMapping("/hr/dimission/update")
    @ApiOperation(value = "离职人员更新操作", httpMethod = "POST", response = HrJobCreateRespDTO.class, responseContainer = "")
    @ApiImplicitParams({@ApiImplicitParam(name = "对象参数", value = "对象参数", required = false, dataType = "OapiHrDimissionSaveRequest", paramType = "body")})
    Response<?> updateDimissionRecord(OapiHrDimissionSaveRequest request);
}
