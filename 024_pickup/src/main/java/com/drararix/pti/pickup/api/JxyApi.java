/*
 * Feign client with two POST calls to pti-pickup: one fetches bill detail records for a
 * serial-data request, the other fetches a list of shop ids as integers.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.dto.BillDataDTO;
import com.drararix.pti.pickup.domain.request.ApiSerialdataRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "pti-pickup")
@Api("jxy接口")
public interface JxyApi {

    @ApiOperation("查询账单明细数据")
    @PostMapping("/api/jxy/getSerialdata")
    Response<List<BillDataDTO>> getSerialdata(@RequestBody ApiSerialdataRequest serialdata);

    /**
     * Takes no arguments, so Feign sends the POST without a request body.
     */
    @ApiOperation("门店Id信息")
    @PostMapping("/api/jxy/getshops")
    Response<List<Integer>> getshops();


}
