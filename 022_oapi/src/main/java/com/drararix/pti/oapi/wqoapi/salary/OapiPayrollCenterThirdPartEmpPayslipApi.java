/*
 * Declares a Feign client for third-party employee payslips on pti-oapi. The list method POSTs a
 * paging request to /salary/emp/payslip/list, and the detail method POSTs a detail request to
 * /salary/emp/payslip/detail. The two calls are independent.
 */
package com.drararix.pti.oapi.wqoapi.salary;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.salary.OapiPayrollCenterEmpPayslipDetailRequest;
import com.drararix.pti.oapi.domain.request.salary.OapiPayrollCenterEmpPayslipRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "薪资管理", tags = "9.薪资管理")
@FeignClient(name = "pti-oapi")
public interface OapiPayrollCenterThirdPartEmpPayslipApi {

    /**
     * Both methods return Response<?>, so callers must convert the payload to a concrete type
     * themselves; nothing here fixes its element type.
     */
    @ApiOperation(value = "第三方员工工资单列表分页查询", notes = "第三方员工工资单列表分页查询", httpMethod = "POST")
    @PostMapping("/salary/emp/payslip/list")
    Response<?> list(OapiPayrollCenterEmpPayslipRequest request);

    @ApiOperation(value = "第三方员工工资单详情", notes = "员工工资单列表分页查询", httpMethod = "POST")
    @PostMapping("/salary/emp/payslip/detail")
    Response<?> detail(OapiPayrollCenterEmpPayslipDetailRequest request);
}
