/*
 * Declares a Feign client with a single call. It POSTs an OapiHrTransferSaveRequest as the body to
 * /hr/oapi/transfer/saveTransfer on pti-oapi and returns the reply decoded into a Response.
 */
package com.drararix.pti.oapi.wqoapi.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.employee.OapiHrTransferSaveRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "异动接口", tags = {"异动接口"})
@FeignClient(name = "pti-oapi")
public interface OapiHrTransferApi {

    @ApiOperation(value = "保存异动数据", httpMethod = "POST")
    @PostMapping("/hr/oapi/transfer/saveTransfer")
    Response saveTransfer(OapiHrTransferSaveRequest request);

}
