/*
 * Saves an uploaded media file into a DingTalk cloud space and returns the id of the new entry.
 * exec checks the token and puts the cspace add path on the request object before handing that
 * object to dingClient for a client. It then copies the caller's fields onto the SDK request and
 * sends it as GET. Transport failures and unsuccessful responses both become DingException. On
 * success the body is parsed twice, because the entry arrives as an embedded JSON string.
 */
package com.drararix.pti.dingding.dd.service.file;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiCspaceAddRequest;
import com.dingtalk.api.response.OapiCspaceAddResponse;
import com.taobao.api.ApiException;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.config.DevDingConfig;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.file.CspaceAddReq;
import com.drararix.pti.dingding.exp.DingException;

import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class CspaceAdd extends CommonOperation {

	private static final Logger log = LoggerFactory.getLogger(CspaceAdd.class);

	@Resource
	private DevDingConfig devDingConfig;

	public String exec(CspaceAddReq cspaceAddReq) throws DingException {
		Assert.notNull(cspaceAddReq.getToken(), "token不能为null");
		// Set before getDefaultDingTalkClient, so the client is built from a request object that
		// already carries this path.
		cspaceAddReq.setRequestPath("/cspace/add");
		DingTalkClient client = dingClient.getDefaultDingTalkClient(cspaceAddReq);
		OapiCspaceAddRequest request = new OapiCspaceAddRequest();
		request.setAgentId(cspaceAddReq.getAgentId());
		request.setCode(cspaceAddReq.getCode());
		request.setMediaId(cspaceAddReq.getMediaId());
		request.setSpaceId(cspaceAddReq.getSpaceId());
		request.setFolderId(cspaceAddReq.getFolderId());
		request.setName(cspaceAddReq.getName());
		request.setOverwrite(cspaceAddReq.isOverwrite());
		request.setHttpMethod("GET");
		OapiCspaceAddResponse response = null;
		try {
			// Only ApiException is caught here; it is logged with its stack trace and rethrown
			// with the SDK code, message and original cause.
			response = client.execute(request, cspaceAddReq.getToken());
		} catch (ApiException e) {
			log.error("ding CspaceAdd fail:{}", ExceptionUtils.getStackTrace(e));
			throw new DingException(e.getErrCode(), e.getErrMsg(), e);
		}
		if (response.isSuccess()) {
			String responseBody = response.getBody();
			Map map = GsonUtil.fromJson(responseBody, Map.class);
			// "dentry" is itself a JSON string holding the file entry
			String dentry = (String) map.get("dentry");
			Map dnetryMap = GsonUtil.fromJson(dentry, Map.class);
			// The entry is read into a raw Map, so the id is cast to String; if the entry has no
			// id key, null is returned rather than an error.
			return (String) dnetryMap.get("id");
		} else {
			throw new DingException(response.getErrorCode(), response.getMsg());
		}
	}

}
