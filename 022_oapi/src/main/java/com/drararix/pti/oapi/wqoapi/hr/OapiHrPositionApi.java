/*
 * Declares a Feign client for position records on the pti-oapi service. Spring Cloud OpenFeign
 * turns each method call into an HTTP POST to the mapped path, sends the single unannotated
 * argument as the request body and decodes the reply into a Response. The Swagger annotations only
 * describe the endpoints in the generated API docs and do not change what is sent. The query call
 * takes OapiHrPositionQueryRequest, while create, update and saveOrUpdatePosition share
 * OapiHrPositionSaveRequest and differ only in their path.
 */
package com.drararix.pti.oapi.wqoapi.hr;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.employee.OapiHrPositionQueryRequest;
import com.drararix.pti.oapi.domain.request.employee.OapiHrPositionSaveRequest;
import com.drararix.pti.oapi.domain.respdto.hr.position.PositionCreateRespDTO;
import com.drararix.pti.oapi.domain.respdto.hr.position.PositionListRespDTO;
import com.drararix.pti.oapi.domain.respdto.hr.position.PositionUpdateRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * The Api tag groups these operations under one heading in the generated docs. FeignClient binds
 * the proxy to the service name pti-oapi rather than to a fixed URL.
 */
@Api(value = "岗位管理", tags = {"4.岗位管理"})
@FeignClient(name = "pti-oapi")
public interface OapiHrPositionApi {

    @ApiOperation(value = "查询岗位", httpMethod = "POST", response = PositionListRespDTO.class, responseContainer = "")
    @ApiImplicitParams({
            // All four documented filters are optional and the three id lists accept several
            // values. Conditions is an array of objects, each pairing a fieldName, a compareType
            // such as gt and a compareVal, as the example value shows.
            @ApiImplicitParam(name = "dids", value = "[]", allowMultiple = true, required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "positionBids", value = "[]", allowMultiple = true, required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "unitCodes", value = "[]", allowMultiple = true, required = false, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "conditions", value = "[{\"compareType\":\"gt\",\"compareVal\":\"2019-12-15\",\"fieldName\":\"gmt_modified\"}]", required = false, dataType = "String", paramType = "body"),
    })
    @PostMapping("/hr/position/query")
    Response<?> listPosition(OapiHrPositionQueryRequest oapiHrPositionQueryRequest);

    @ApiOperation(value = "创建岗位", httpMethod = "POST", response = PositionCreateRespDTO.class, responseContainer = "")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "", value = "对象参数", required = false, dataType = "PositionDTO", paramType = "body"),

    })
    @PostMapping("/hr/position/create")
    Response<?> createPosition(OapiHrPositionSaveRequest oapiHrPositionSaveRequest);

    @ApiOperation(value = "更新岗位", httpMethod = "POST", response = PositionUpdateRespDTO.class, responseContainer = "")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "", value = "对象参数", required = false, dataType = "PositionDTO", paramType = "body"),

    })
    @PostMapping("/hr/position/update")
    Response<?> updatePosition(OapiHrPositionSaveRequest oapiHrPositionSaveRequest);

    // The response attribute only informs the docs, here naming the same type as update. The Java
    // return type of every method in this interface is Response<?>, so the compiler does not check
    // the payload type.
    @ApiOperation(value = "保存或者更新岗位", httpMethod = "POST", response = PositionUpdateRespDTO.class, responseContainer = "")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "", value = "对象参数", required = false, dataType = "PositionDTO", paramType = "body"),

    })
    @PostMapping("/hr/position/saveOrUpdatePosition")
    Response<?> saveOrUpdatePosition(OapiHrPositionSaveRequest oapiHrPositionSaveRequest);
}
