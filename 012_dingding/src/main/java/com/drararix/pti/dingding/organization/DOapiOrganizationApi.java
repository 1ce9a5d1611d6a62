/*
 * Feign client for the organization query of the service registered as pti-wanquan-api; Spring
 * Cloud OpenFeign builds the HTTP proxy that callers inject.
 */
package com.drararix.pti.dingding.organization;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.organization.DOapiOrganizationQueryRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;

@Api("组织管理")
@FeignClient(name = "pti-wanquan-api")
public interface DOapiOrganizationApi {

    /**
     * Feign sends the unannotated argument as the POST body, and the untyped Response leaves the
     * payload's shape to the caller.
     */
    @ApiOperation(value = "查询组织", httpMethod = "POST", produces = MediaType.APPLICATION_JSON_VALUE)
    @PostMapping(value = "/dtalk/organization/listByParams")
    Response<?> listByParams(DOapiOrganizationQueryRequest doapiOrganizationQueryRequest);
}
