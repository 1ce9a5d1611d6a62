/*
 * Spring Cloud OpenFeign turns this interface into a proxy for the pti-oapi service: each method
 * POSTs its single unannotated argument as the request body to its mapped report path and decodes
 * the reply into Response. The methods share no state and need no call order, and the Swagger
 * annotations only document them.
 */
package com.drararix.pti.oapi.wqoapi.report;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.report.OapiAccumReportRequest;
import com.drararix.pti.oapi.domain.request.report.OapiCalSalaryReportRequest;
import com.drararix.pti.oapi.domain.request.report.OapiMonthReportRequest;
import com.drararix.pti.oapi.domain.request.report.OapiReportFieldListRequest;
import com.drararix.pti.oapi.domain.request.report.OapiYHSalaryMonthReportRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "报表管理", tags = "8.报表管理")
@FeignClient(name = "pti-oapi")
public interface OapiAccumReportApi {

    @PostMapping(value = "/report/accum/find")
    @ApiOperation("报表查询接口")
    Response<?> accumReport(OapiAccumReportRequest accumReportReq);

    /**
     * The parameter is named accumReportReq but has the monthly-report type; only the type matters
     * when the body is encoded.
     */
    @PostMapping(value = "/report/month/find")
    @ApiOperation("月报表查询接口")
    Response<?> monthReport(OapiMonthReportRequest accumReportReq);


    @PostMapping(value = "/report/field/list")
    @ApiOperation("报表字段查询接口")
    Response<?> listField(OapiReportFieldListRequest fieldListRequest);

    /**
     * This call and the next sit under /salaryCalcReport/detail, not /report, and take
     * salary-report request types instead of the report requests above.
     */
    @ApiOperation(value = "差异报表-示例客户定制", notes = "差异报表-示例客户定制", httpMethod = "POST")
    @PostMapping("/salaryCalcReport/detail/findVarianceReport")
    Response<?> findVarianceReport(OapiCalSalaryReportRequest request);

    @ApiOperation(value = "考勤算薪月报表-示例客户定制", notes = "考勤算薪月报表-示例客户定制", httpMethod = "POST")
    @PostMapping("/salaryCalcReport/detail/findMonthlyPayReport")
    Response<?> findMonthlyPayReport(OapiYHSalaryMonthReportRequest request);


}
