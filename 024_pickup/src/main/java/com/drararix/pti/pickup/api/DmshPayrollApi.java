/*
 * Feign client that posts a customer payroll information request to the pti-pickup service and
 * receives a typed payroll response inside the shared Response wrapper.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.request.CustPayrollInformationRequest;
import com.drararix.pti.pickup.domain.response.CustPayrollInformationResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "pti-pickup")
@Api("示例客户三薪资类接口")
public interface DmshPayrollApi {

    /**
     * This path sits under /api rather than /esb, so it must match the server's mapping exactly.
     */
    @ApiOperation("示例客户三薪资SF接口")
    @PostMapping("/api/dmsh/payroll/custPayrollInformation")
    Response<CustPayrollInformationResponse> custPayrollInformation(@RequestBody CustPayrollInformationRequest req);

}
