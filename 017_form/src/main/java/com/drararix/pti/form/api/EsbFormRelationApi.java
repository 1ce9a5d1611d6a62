/*
 * Feign client that posts a third-party form id as the raw request body and gets back the mapped
 * form's category id and bid, wrapped in a Response.
 */
package com.drararix.pti.form.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.form.commons.cons.ServiceNameCons;
import com.drararix.pti.form.domain.dto.EsbFormRelationWqDto;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * The target service comes from ServiceNameCons, so changing that constant redirects every call
 * made through this interface.
 */
@FeignClient(name = ServiceNameCons.SERVICE_NAME)
@Api("esb_form_relation相关接口")
public interface EsbFormRelationApi {
    /**
     * 根据第三方formId查询表单formBid
     */
    @ApiOperation("根据第三方formId查询云栈formBid")
    @PostMapping(value = "/esbformrelation/find")
    Response<EsbFormRelationWqDto> findRelationByOther(@RequestBody String formId);

}
