/*
 * Feign client that posts an email request to the pti-pickup service's /sendEmail path.
 */
package com.drararix.pti.pickup.api;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.pickup.domain.request.SendEmailReq;

import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

/**
 * Returns the raw Response, so no typed result is declared for the send.
 */
@FeignClient(name = "pti-pickup")
public interface SendEmailApi {

	@ApiOperation("发送邮件给示例客户四")
	@PostMapping("/sendEmail")
	Response sendEmail(@RequestBody SendEmailReq req);

}
