/*
 * Grants a user access to the app's custom cloud space for the configured file domain. exec fills
 * the SDK request from the caller's type, user id, path, duration and file ids, and sends it as
 * GET with the caller's token. It returns nothing: success only writes a log line with the user
 * id. A transport failure or an unsuccessful response becomes DingException.
 */
package com.drararix.pti.dingding.dd.service.file;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiCspaceGrantCustomSpaceRequest;
import com.dingtalk.api.response.OapiCspaceGrantCustomSpaceResponse;
import com.taobao.api.ApiException;
import com.drararix.pti.dingding.config.DevDingConfig;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.file.CustomSpaceGrantReq;
import com.drararix.pti.dingding.exp.DingException;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CustomSpaceGrant extends CommonOperation {

	private static final Logger log = LoggerFactory.getLogger(CustomSpaceGrant.class);

	@Resource
	private DevDingConfig devDingConfig;

	/**
	 * A normal return means the service reported success; every other outcome throws.
	 */
	public void exec(CustomSpaceGrantReq customSpaceGrantReq) throws DingException {
		Assert.notNull(customSpaceGrantReq.getToken(), "token不能为null");
		customSpaceGrantReq.setRequestPath("/cspace/grant_custom_space");
		DingTalkClient client = dingClient.getDefaultDingTalkClient(customSpaceGrantReq);
		OapiCspaceGrantCustomSpaceRequest request = new OapiCspaceGrantCustomSpaceRequest();
		// Uses the same configured domain as CustomSpaceGet; only the grant fields below come from
		// the caller.
		request.setDomain(devDingConfig.getDingFileDomain());
		request.setType(customSpaceGrantReq.getType());
		request.setUserid(customSpaceGrantReq.getUserId());
		request.setPath(customSpaceGrantReq.getPath());
		request.setDuration(customSpaceGrantReq.getDuration());
		request.setFileids(customSpaceGrantReq.getFileids());
		request.setHttpMethod("GET");
		OapiCspaceGrantCustomSpaceResponse response = null;
		try {
			response = client.execute(request, customSpaceGrantReq.getToken());
		} catch (ApiException e) {
			log.error("ding CustomSpaceGrant fail:{}", ExceptionUtils.getStackTrace(e));
			throw new DingException(e.getErrCode(), e.getErrMsg(), e);
		}
		if (response.isSuccess()) {
			log.error("授权成功userId:{}", customSpaceGrantReq.getUserId());
		} else {
			// Unlike the ApiException branch, this one logs nothing and carries no cause, only the
			// service's code and message.
			throw new DingException(response.getErrorCode(), response.getMsg());
		}
	}

}
