/*
 * Looks up the id of the app's custom cloud space in DingTalk. exec sets the request path on the
 * caller's request object and gets a client from dingClient. It then sends a GET whose only
 * parameter is the file domain from DevDingConfig, so every caller gets the space for that one
 * configured domain. The body is mapped onto CustomSpaceGetBody and its space id is returned;
 * failures become DingException.
 */
package com.drararix.pti.dingding.dd.service.file;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiCspaceGetCustomSpaceRequest;
import com.dingtalk.api.response.OapiCspaceGetCustomSpaceResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.config.DevDingConfig;
import com.drararix.pti.dingding.dd.body.file.CustomSpaceGetBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.file.CustomSpaceGetReq;
import com.drararix.pti.dingding.exp.DingException;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CustomSpaceGet extends CommonOperation {

	private static final Logger log = LoggerFactory.getLogger(CustomSpaceGet.class);

	@Resource
	private DevDingConfig devDingConfig;

	public String exec(CustomSpaceGetReq customSpaceGetReq) throws DingException {
		Assert.notNull(customSpaceGetReq.getToken(), "token不能为null");
		customSpaceGetReq.setRequestPath("/cspace/get_custom_space");
		DingTalkClient client = dingClient.getDefaultDingTalkClient(customSpaceGetReq);
		OapiCspaceGetCustomSpaceRequest request = new OapiCspaceGetCustomSpaceRequest();
		// The domain comes from configuration and not from the request, so calls with different
		// tokens still query the same domain.
		request.setDomain(devDingConfig.getDingFileDomain());
		request.setHttpMethod("GET");
		OapiCspaceGetCustomSpaceResponse response = null;
		try {
			response = client.execute(request, customSpaceGetReq.getToken());
		} catch (ApiException e) {
			// The stack trace is logged here, and the SDK error code and message are carried into
			// DingException with the original as cause.
			log.error("ding CustomSpaceGet fail:{}", ExceptionUtils.getStackTrace(e));
			throw new DingException(e.getErrCode(), e.getErrMsg(), e);
		}
		if (response.isSuccess()) {
			String responseBody = response.getBody();
			CustomSpaceGetBody body = GsonUtil.fromJson(responseBody, CustomSpaceGetBody.class);
			return body.getSpaceid();
		} else {
			throw new DingException(response.getErrorCode(), response.getMsg());
		}
	}

}
