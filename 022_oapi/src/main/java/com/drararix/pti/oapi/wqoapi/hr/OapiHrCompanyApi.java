/*
 * A Feign client for the pti-oapi service with a single POST call. It sends an
 * OapiHrCompanyRequest as the body to /company/query and returns the company information inside
 * the shared Response wrapper.
 */
package com.drararix.pti.oapi.wqoapi.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.company.OapiHrCompanyRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "公司信息", tags = "公司信息")
@FeignClient(name = "pti-oapi")
public interface OapiHrCompanyApi {

    /**
     * Gets company.
     *
     * @param request the request
     * @return the company
     */
    @PostMapping("/company/query")
    @ApiOperation(value = "公司信息查询", httpMethod = "POST", responseContainer = "")
    Response<?> queryCompany(OapiHrCompanyRequest request);
}
