/*
 * Declares a Feign client on pti-oapi with one read call and one write call for third-party salary
 * data. The list method pages through subject-money rows, and addPeriodSubjectData posts period
 * subject data as a batch. The two calls share no state and can be used in any order.
 */
package com.drararix.pti.oapi.wqoapi.salary;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.salary.OapiPayrollCenterAddPeriodSubjectDataRequest;
import com.drararix.pti.oapi.domain.request.salary.OapiPayrollCenterEmpSubjectMoneyRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * 第三方薪资中间表数据查询
 */
@Api(value = "薪资管理", tags = "9.薪资管理")
@FeignClient(name = "pti-oapi")
public interface OapiPayrollCenterThirdPartEmpSubjectMoneyApi {

    @ApiOperation(value = "第三方薪资基准中间表数据分页查询", notes = "第三方薪资基准中间表数据分页查询", httpMethod = "POST")
    @PostMapping("/salary/emp/subjectMoney/list")
    Response<?> list(OapiPayrollCenterEmpSubjectMoneyRequest oapiPaylipRequest);

    /**
     * The whole batch travels in one POST body, and this interface sets no limit on its size.
     */
    @ApiOperation(value = "批量添加周期科目数据", notes = "批量添加周期科目数据", httpMethod = "POST")
    @PostMapping("/salary/periodSubject/data/add")
    Response<?> addPeriodSubjectData(OapiPayrollCenterAddPeriodSubjectDataRequest oapiPayrollCenterAddPeriodSubjectDataRequest);


}
