/*
 * Uploads one local file to DingTalk and returns the media id assigned to it. exec builds the
 * request in two passes. First, an SDK request is used only to render file size and agent id as a
 * UTF-8 query string, which is appended to the upload path. Then a fresh request carrying just the
 * file is sent through a client built from that path. Call errors and unsuccessful responses throw
 * DingException, but a failure to build the query returns null.
 */
package com.drararix.pti.dingding.dd.service.file;

import com.dingtalk.api.DingTalkClient;
import com.dingtalk.api.request.OapiFileUploadSingleRequest;
import com.dingtalk.api.response.OapiFileUploadSingleResponse;
import com.taobao.api.ApiException;
import com.taobao.api.FileItem;
import com.taobao.api.internal.util.WebUtils;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.dingding.dd.body.file.FileUploadSingleBody;
import com.drararix.pti.dingding.dd.common.CommonOperation;
import com.drararix.pti.dingding.dd.req.file.FileUploadSingleReq;
import com.drararix.pti.dingding.exp.DingException;

import java.io.IOException;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class FileUploadSingle extends CommonOperation {

	private static final Logger log = LoggerFactory.getLogger(FileUploadSingle.class);

	public String exec(FileUploadSingleReq fileUploadSingleReq) throws DingException {
		Assert.notNull(fileUploadSingleReq.getToken(), "token不能为null");
		// file size and agent id are sent in the query string; the upload request itself carries only the file
		OapiFileUploadSingleRequest request = new OapiFileUploadSingleRequest();
		request.setFileSize(fileUploadSingleReq.getFileSize());
		request.setAgentId(fileUploadSingleReq.getAgentId());
		try {
			// This must run before getDefaultDingTalkClient below, because the client is obtained
			// from the request object after the full path with its query is on it.
			fileUploadSingleReq.setRequestPath("/file/upload/single?" + WebUtils.buildQuery(request.getTextParams(), "utf-8"));
		} catch (IOException e) {
			log.error("WebUtils#buildQuery#error:{}", ExceptionUtils.getStackTrace(e));
			// Returns null here instead of throwing, so callers have to check for null as well as
			// catch DingException.
			return null;
		}

		DingTalkClient client = dingClient.getDefaultDingTalkClient(fileUploadSingleReq);
		OapiFileUploadSingleResponse response = null;
		request = new OapiFileUploadSingleRequest();
		request.setFile(new FileItem(fileUploadSingleReq.getFilePath()));
		try {
			response = client.execute(request, fileUploadSingleReq.getToken());
		} catch (ApiException e) {
			log.error("ding FileUploadSingle fail:{}", ExceptionUtils.getStackTrace(e));
			throw new DingException(e.getErrCode(), e.getErrMsg(), e);
		}

		if (response.isSuccess()) {
			String responseBody = response.getBody();
			FileUploadSingleBody body = GsonUtil.fromJson(responseBody, FileUploadSingleBody.class);
			// The media id is read from the parsed FileUploadSingleBody; the raw body is not
			// otherwise checked.
			return body.getMedia_id();
		} else {
			throw new DingException(response.getErrorCode(), response.getMsg());
		}
	}

}
