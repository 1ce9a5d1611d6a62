/*
 * Declares a Feign client for payroll queries that reports use on pti-oapi. queryDetail,
 * empSiDetails and summaryEids all take the same employee-detail request, returning salary
 * details, social insurance and housing fund details, and the employee ids for a year-month.
 * queryInfo fetches calculation card info, and page returns paged third-party salary details. Each
 * call is an independent POST that sends its argument as the body.
 */
package com.drararix.pti.oapi.wqoapi.salary;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.salary.OapiPayrollCenterThirdPartSalaryDetailRequest;
import com.drararix.pti.oapi.domain.request.salary.OapiPayrollEmpDetailRequest;
import com.drararix.pti.oapi.domain.request.salary.OapiPayrollEmpInfoRequest;
import com.drararix.pti.oapi.domain.respdto.salary.PayrollEmpDetailRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "薪资管理", tags = "9.薪资管理")
@FeignClient(name = "pti-oapi")
public interface OapiPayrollForReportApi {

    @PostMapping(value = "/salary/queryDetails")
    @ApiOperation(value = "查询薪资明细", httpMethod = "POST", response = PayrollEmpDetailRespDTO.class, responseContainer = "")
    @ApiImplicitParams({
            // These implicit parameters only describe the body's periodDate and eids fields in the
            // API docs; this interface does not enforce the stated limit of 1000 ids.
            @ApiImplicitParam(name = "periodDate", value = "月份", required = true, dataType = "YearMonth", paramType = "body"),
            @ApiImplicitParam(name = "eids", value = "员工id集合,最大1000个", required = true, dataType = "List<Integer>", paramType = "body"),
    })
    Response<?> queryDetail(OapiPayrollEmpDetailRequest empDetailRequest);

    /**
     * Mapped to /summary/info, outside the /salary prefix that the other salary calls use.
     */
    @PostMapping(value = "/summary/info")
    @ApiOperation(value = "获取计算卡片信息", httpMethod = "POST", response = PayrollEmpDetailRespDTO.class, responseContainer = "")
    Response<?> queryInfo(OapiPayrollEmpInfoRequest request);

    @ApiOperation(value = "获取社保公积金管理明细", notes = "获取社保公积金管理明细", httpMethod = "POST")
    @PostMapping("/salary/empsi/forreport/details")
    Response<?> empSiDetails(OapiPayrollEmpDetailRequest request);

    @ApiOperation(value = "根据年月获取eids", notes = "根据年月获取eids", httpMethod = "POST")
    @PostMapping("/salary/summary/forreport/eids")
    Response<List<Integer>> summaryEids(OapiPayrollEmpDetailRequest request);

    /**
     * Takes its own third-party detail request rather than the shared employee-detail request.
     */
    @PostMapping(value = "/third/salary/detail/page")
    @ApiOperation(value = "分页查询薪资明细--二开", notes = "分页查询薪资明细--二开", httpMethod = "POST")
    Response<?> page(OapiPayrollCenterThirdPartSalaryDetailRequest request);
}
