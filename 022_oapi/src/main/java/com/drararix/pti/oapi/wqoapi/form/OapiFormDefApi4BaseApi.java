/*
 * Feign client with one POST call, /form/defapi4base/listForm, that queries form definitions on
 * "pti-oapi" using the conditions in OapiFormListFormRequest and returns a generic Response.
 */
package com.drararix.pti.oapi.wqoapi.form;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.form.OapiFormListFormRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * <p>
 * 表单管理-基础对接
 */
@FeignClient(name = "pti-oapi")
@Api(tags = "表单管理-基础")
public interface OapiFormDefApi4BaseApi {

    @ApiOperation(value = "根据条件查询表单", notes = "根据条件查询表单")
    @PostMapping("/form/defapi4base/listForm")
    Response<?> listForm(OapiFormListFormRequest request);
}
