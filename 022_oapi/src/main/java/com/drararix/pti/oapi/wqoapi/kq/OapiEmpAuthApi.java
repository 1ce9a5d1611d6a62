/*
 * Declares a Feign client with one call, faceUpload. It POSTs an OapiEmpAuthRequest for employee
 * face photos as the body to /kq/emps/faceUpload on pti-oapi and returns the decoded Response<?>.
 */
package com.drararix.pti.oapi.wqoapi.kq;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.kq.OapiEmpAuthRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "异常申诉", tags = {"14.异常申诉"})
@FeignClient(name = "pti-oapi")
public interface OapiEmpAuthApi {

    /**
     * 二开人脸照片接口
     *
     * @param request
     * @return
     */
    @ApiOperation(value = "二开人脸照片接口")
    @PostMapping(path = {"/kq/emps/faceUpload"})
    Response<?> faceUpload(OapiEmpAuthRequest request);
}
