/*
 * Feign client for two pti-pickup calls: relaying a raw event payload, and syncing a pub-out form
 * request with a string result in the shared wrapper.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.dto.RjEventResp;
import com.drararix.pti.pickup.domain.dto.RjPubOutSyncReq;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "pti-pickup")
@Api("pickup接口")
public interface RuijieOpenApi {

	/**
	 * The body is passed as an untyped String and the reply is RjEventResp rather than the shared
	 * Response wrapper, so callers must handle it differently from the other method.
	 */
	@ApiOperation(value = "示例客户四事件消息")
	@PostMapping("/api/rj/event/receive")
	RjEventResp eventReceive(@RequestBody String postData);
	@ApiOperation("示例客户四-出差表单同步")
	@PostMapping("/api/rj/pub-out/sync")
	Response<String> rjPubOutSync(@RequestBody RjPubOutSyncReq req);

}
