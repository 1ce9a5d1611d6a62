/*
 * Declares a Feign client that adds business-model data on pti-oapi by POSTing the request as the
 * body to /salary/model/data/add.
 */
package com.drararix.pti.oapi.wqoapi.salary;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.salary.OapiBusinessModelDataRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

@Api(value = "薪资管理", tags = "9.薪资管理")
@FeignClient(name = "pti-oapi")
public interface OapiPayrollForBusinessModelApi {

    @PostMapping(value = "/salary/model/data/add")
    @ApiOperation(value = "添加业务数据模型数据", notes = "添加业务数据模型数据", httpMethod = "POST")
    Response addBusinessModelData(OapiBusinessModelDataRequest businessModelDataRequest);
}
