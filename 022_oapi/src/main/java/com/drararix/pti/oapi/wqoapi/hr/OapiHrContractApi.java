/*
 * A Feign client for the pti-oapi service with one POST call. It sends an
 * OapiHrContractOapiRequest as the body to /contract/findContractByEidsPagination and returns
 * contract records, which the Swagger summary describes as queried page by page, inside the shared
 * Response wrapper.
 */
package com.drararix.pti.oapi.wqoapi.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.employee.OapiHrContractOapiRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "合同信息",tags = "合同信息")
@FeignClient(name = "pti-oapi")
public interface OapiHrContractApi {

    /**
     * Find contract by eids pagination response.
     *
     * @param request the request
     * @return the response
     */
    @PostMapping("/contract/findContractByEidsPagination")
    @ApiOperation(value = "查询合同根据分页", httpMethod = "POST", responseContainer = "")
    Response<?> findContractByEidsPagination(OapiHrContractOapiRequest request);
}
