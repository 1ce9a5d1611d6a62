/*
 * Feign client that posts a project master-data sync request to pti-pickup and gets a typed result
 * inside the shared Response wrapper.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.request.wgry.req.XmMasterDataReq;
import com.drararix.pti.pickup.domain.request.wgry.resp.XmMasterResp;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "pti-pickup")
@Api(value = "示例客户五-定制API", tags = "示例客户五-定制API")
public interface WgryCustomApi {

    @ApiOperation("SAP-项目主数据同步")
    @PostMapping("/wgry/sap/xmMasterDataSync")
    Response<XmMasterResp> xmMasterDataSync(@Validated @RequestBody XmMasterDataReq req);
}
