/*
 * Feign client for the pti-oapi service that posts history searches to two /form/sharedhis
 * endpoints; both send the same OapiHistorySearchRequest as the body and return an untyped
 * Response.
 */
package com.drararix.pti.oapi.wqoapi.form;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.shared.OapiHistorySearchRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * @description: 表单数据历史接口映射
 **/
@Api(tags = "表单历史数据")
@FeignClient(name = "pti-oapi")
public interface OapiSharedHistoryApi {

    /**
     * The route comes from the path string, whose casing differs from the method name, so renaming
     * the method does not change the endpoint.
     */
    @ApiOperation(value = "查询客户B历史数据", notes = "查询客户B历史数据")
    @PostMapping(value ="/form/sharedhis/searchForQuanfeng")
    Response<?> searchForQuanFeng(OapiHistorySearchRequest historySearchRequest);

    @ApiOperation(value = "查询表单历史数据数据", notes = "查询表单历史数据数据")
    @PostMapping(value ="/form/sharedhis/search")
    Response<?> searchSharedHistory(OapiHistorySearchRequest historySearchRequest);
}
