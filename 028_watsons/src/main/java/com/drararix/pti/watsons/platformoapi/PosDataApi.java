/*
 * Feign client that posts POS data to the service named in OapiCons and returns the untyped
 * Response, so no result payload type is declared.
 */
package com.drararix.pti.watsons.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.watsons.commons.cons.OapiCons;
import com.drararix.pti.watsons.domain.req.PosDataRequest;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(value = OapiCons.ServiceName)
public interface PosDataApi {

    /**
     * Per the description, the dataType of each entry picks the metric: 1 for foot traffic, 3 for
     * number of sales.
     */
    @ApiOperation(value = "销售额，人流量同步接口,  人流量 dataType = 1 ,  销售笔数  dataType = 3", httpMethod = "POST")
    @PostMapping({"/watson/pos/data"})
    Response sendPosData(@RequestBody PosDataRequest request);

}
