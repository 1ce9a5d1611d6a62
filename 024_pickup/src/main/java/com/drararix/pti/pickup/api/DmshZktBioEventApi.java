/*
 * Feign client that forwards a sign-in event request to the pti-pickup service as a JSON body.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.request.dmsh.ZktBioSignInEventRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

@FeignClient(name = "pti-pickup")
@Api(value = "示例客户三-中控-事件推送接口", tags = "示例客户三-中控-事件推送接口")
public interface DmshZktBioEventApi {

	/**
	 * Returns the raw Response, so no typed payload is declared for the result.
	 */
	@ApiOperation(value = "事件-考勤")
	@PostMapping("/pti/pickup/dmsh/zktbio/event/signIn")
	Response eventSignIn(@RequestBody ZktBioSignInEventRequest req);

}
