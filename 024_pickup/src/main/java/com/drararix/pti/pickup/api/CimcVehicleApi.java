/*
 * Feign client that posts a request to the pti-pickup service and gets back a list of unbound
 * serial numbers as plain strings inside the shared Response wrapper.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.request.CimcVehicleXunXiGetUnBindSnRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "pti-pickup")
@Api(value = "示例客户二", tags = "示例客户二")
public interface CimcVehicleApi {

	/**
	 * Feign maps this method to a POST on this exact path, so the path must match the server's
	 * handler or the call fails.
	 */
	@ApiOperation(value = "示例客户二-封装第三发系统（寻息）接口：获取未绑定的sn列表")
	@PostMapping("/cimc-vehicle/xunxi/getUnbindSnList")
	Response<List<String>> getUnbindSnList(@RequestBody CimcVehicleXunXiGetUnBindSnRequest req);
}
