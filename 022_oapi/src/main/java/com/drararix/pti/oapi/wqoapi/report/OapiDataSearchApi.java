/*
 * Declares a Feign client whose only call, search, POSTs a history-search request as the body to
 * /report/sharedHis/search on pti-oapi and returns a wildcard-typed Response.
 */
package com.drararix.pti.oapi.wqoapi.report;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.shared.OapiHistorySearchRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "数据查询API", tags = "8.数据查询API")
@FeignClient(name = "pti-oapi")
public interface OapiDataSearchApi {

    @PostMapping(value = "/report/sharedHis/search")
    @ApiOperation(value = "查询历史数据", httpMethod = "POST")
    Response<?> search(OapiHistorySearchRequest searchRequest);




}
