/*
 * Feign client for the "pti-oapi" service with two POST calls, each sending one
 * OapiVacationItemRequest as the JSON body. The first returns leave records for the given employee
 * ids and date range, and the second is a filtering variant on the same input. Both declare the
 * same documented body shape, so a change to the request fields should be mirrored in both
 * annotation blocks.
 */
package com.drararix.pti.oapi.wqoapi.common.normal;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.vacation.OapiVacationItemRequest;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * <p>
 * 常规流程相关数据
 */
@FeignClient(name = "pti-oapi")
@Api(value = "请假信息", tags = "14.请假信息")
public interface OapiCommonApi {

    @ApiOperation(
            value = "请假信息相关数据",
            httpMethod = "POST",
            response = BaseRespDTO.class
    )
    @ApiImplicitParams({
            // The example values show the dates in yyyy-MM-dd form, such as "2019-11-11" for
            // queryStartDay and "2019-12-11" for queryEndDay, with both bounds and the employee id
            // list marked required.
            @ApiImplicitParam(name = "eids", value = "员工id",
                    required = true, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "queryStartDay", value = "开始时间：\"queryStartDay\":\"2019-11-11\"",
                    required = true, dataType = "LocalDate", paramType = "body"),
            @ApiImplicitParam(name = "queryEndDay", value = "开始时间：\"queryEndDay\":\"2019-12-11\"",
                    required = true, dataType = "LocalDate", paramType = "body")
    })
    @PostMapping("/common/normal/vacation")
    Response<?> doSearchForVacation(OapiVacationItemRequest request);

    @PostMapping("/common/normal/filterForVacation")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "eids", value = "员工id",
                    required = true, dataType = "List<Integer>", paramType = "body"),
            @ApiImplicitParam(name = "queryStartDay", value = "开始时间：\"queryStartDay\":\"2019-11-11\"",
                    required = true, dataType = "LocalDate", paramType = "body"),
            @ApiImplicitParam(name = "queryEndDay", value = "开始时间：\"queryEndDay\":\"2019-12-11\"",
                    required = true, dataType = "LocalDate", paramType = "body")
    })
    Response<?> filterForVacation(OapiVacationItemRequest request);
}
