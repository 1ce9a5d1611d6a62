/*
 * Fetches a JSAPI ticket from DingTalk and returns the whole response body as a JsapiTicketDTO.
 * exec uses the DepartmentCreateReq only to carry the token and request path. It stamps the ticket
 * path on that object, gets a client for it from dingClient and sends a GET with no parameters.
 * Failures become DingException as in the other operations.
 */
package com.drararix.pti.dingding.dd.service.jsapi;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiGetJsapiTicketRequest;
import com.dingtalk.api.response.OapiGetJsapiTicketResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.domain.dto.jsapi.JsapiTicketDTO;
import com.drararix.pti.dingding.dd.req.dept.DepartmentCreateReq;
import com.drararix.pti.dingding.exp.DingException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class GetJsapiTicket extends CommonOperation {

	private static final Logger log = LoggerFactory.getLogger(GetJsapiTicket.class);


	public JsapiTicketDTO exec(DepartmentCreateReq departmentCreateReq) throws DingException {
		Assert.notNull(departmentCreateReq.getToken(), "token不能为null");
		// This overwrites whatever path the passed object held, and the change stays on the
		// caller's object after return.
		departmentCreateReq.setRequestPath("/get_jsapi_ticket");
		DingTalkClient client = dingClient.getDefaultDingTalkClient(departmentCreateReq);
		OapiGetJsapiTicketRequest request = new OapiGetJsapiTicketRequest();
		request.setTopHttpMethod("GET");
		OapiGetJsapiTicketResponse response = null;
		try {
			response = client.execute(request, departmentCreateReq.getToken());
		} catch (ApiException e) {
			log.error("ding GetJsapiTicket fail:{}", ExceptionUtils.getStackTrace(e));
			throw new DingException(e.getErrCode(), e.getErrMsg(), e);
		}
		if (response.isSuccess()) {
			String responseBody = response.getBody();
			// The full body is mapped, so every field JsapiTicketDTO declares is filled from the
			// JSON, and fields missing from the body keep their defaults.
			return GsonUtil.fromJson(responseBody, JsapiTicketDTO.class);
		} else {
			throw new DingException(response.getErrorCode(), response.getMsg());
		}
	}


}
