/*
 * A Feign client for the pti-oapi service that creates, updates and lists positions. Create and
 * update send the same OapiHrJobSaveRequest as the request body to different paths, so the path
 * alone tells the service whether to insert or change a position. Each of the two documents its
 * own response model. The list call filters by a single bid, by several bids, or by generic field
 * comparisons.
 */
package com.drararix.pti.oapi.wqoapi.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.employee.OapiHrJobQueryRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiHrJobSaveRequest;
import com.drararix.pti.oapi.domain.respdto.hr.job.HrJobCreateRespDTO;
import com.drararix.pti.oapi.domain.respdto.hr.job.HrJobListRespDTO;
import com.drararix.pti.oapi.domain.respdto.hr.job.HrJobUpdateRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Example;
import io.swagger.annotations.ExampleProperty;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * The Swagger tag groups all three operations under one heading in the generated documentation.
 * For create and update, the implicit parameter with an empty name describes the whole body as an
 * HrJobDTO object.
 */
@Api(value = "职位管理", tags = "5.职位管理")
@FeignClient(name = "pti-oapi")
public interface OapiHrJobApi {

    /**
     * 创建职位 createJob
     *
     * @param request the request
     * @return response
     */
    @PostMapping("/hr/job/create")
    @ApiOperation(value = "创建职位", httpMethod = "POST", response = HrJobCreateRespDTO.class, responseContainer = "")
    @ApiImplicitParams({@ApiImplicitParam(name = "", value = "对象参数", required = false, dataType = "HrJobDTO", paramType = "body")})
    Response<?> createJob(OapiHrJobSaveRequest request);


    /**
     * 更新职位 updateJob
     *
     * @param request the request
     * @return response
     */
    @PostMapping("/hr/job/update")
    @ApiOperation(value = "更新职位", httpMethod = "POST", response = HrJobUpdateRespDTO.class, responseContainer = "")
    @ApiImplicitParams({@ApiImplicitParam(name = "", value = "对象参数", required = false, dataType = "HrJobDTO", paramType = "body")})
    Response<?> updateJob(OapiHrJobSaveRequest request);


    /**
     * params and conditions describe the same filter shape: a JSON array of objects with
     * fieldName, compareType and compareVal, such as compareType gt applied to gmt_modified.
     * params attaches it as a JSON example, while conditions carries it as a String value. bids is
     * marked allowMultiple, so several position ids can be given at once.
     */
    @PostMapping(value = "/hr/job/query")
    @ApiOperation(value = "查询职位", httpMethod = "POST", response = HrJobListRespDTO.class, responseContainer = "")
    @ApiImplicitParams({@ApiImplicitParam(name = "bid", value = "", required = false,
            dataType = "String", paramType = "body"), @ApiImplicitParam(name = "params",
            paramType = "body", examples = @Example(value = @ExampleProperty(value = "[{\"compareType\":\"gt\",\"compareVal\":\"2019-12-15\",\"fieldName\":\"gmt_modified\"}]", mediaType = "application/json"))),
            @ApiImplicitParam(name = "bids", value = "[]", allowMultiple = true, required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "conditions", value = "[{\"compareType\":\"gt\",\"compareVal\":\"2019-12-15\",\"fieldName\":\"gmt_modified\"}]", required = false, dataType = "String", paramType = "body")})
    Response<?> listJob(OapiHrJobQueryRequest request);
}
