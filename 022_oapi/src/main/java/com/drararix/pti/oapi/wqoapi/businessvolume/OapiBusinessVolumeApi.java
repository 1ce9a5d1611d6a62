/*
 * Declares a Spring Cloud OpenFeign client that posts a business-hours request body to the
 * "pti-oapi" service at /businessVolume/addition and returns its generic Response. The Swagger
 * annotations only shape the published API docs, which list it under tag 15.
 */
package com.drararix.pti.oapi.wqoapi.businessvolume;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.businessvolume.OapiBusinessVolumeRequest;
import com.drararix.pti.oapi.domain.respdto.BaseRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;

/**
 * 营业时间相关接口
 */
@FeignClient(name = "pti-oapi")
@Api(value = "营业时间对接", tags = "15.营业时间对接信息")
public interface OapiBusinessVolumeApi {

    @PostMapping("/businessVolume/addition")
    @ApiOperation(
            value = "营业时间信息相关数据",
            httpMethod = "POST",
            response = BaseRespDTO.class
    )
    @ApiImplicitParams({
            // Documents depBusiList as a required body field. This is Swagger metadata only and
            // neither validates nor binds anything at call time.
            @ApiImplicitParam(name = "depBusiList", value = "部门营业时间集合",
                    required = true, dataType = "List<Integer>", paramType = "body")
    })
    Response<?> doBusinessVolumeApi(OapiBusinessVolumeRequest request);
}
