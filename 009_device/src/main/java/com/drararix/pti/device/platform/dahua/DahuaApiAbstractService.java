/*
 * Base for calls to the ICC platform. Subclasses pass an endpoint path and a request object to
 * doPost, which serialises the object to JSON, posts it through the injected IClient, logs the
 * exchange, and returns the raw result string. A failed response is re-sent by _retry, for at most
 * three attempts in total, before a CmdClientException is thrown. getToken separately obtains an
 * access token using the client-credentials grant. Before it throws, getToken sends a failure
 * notice through the WeChat notice service.
 */
package com.drararix.pti.device.platform.dahua;

import com.dahuatech.hutool.http.Method;
import com.dahuatech.icc.exception.ClientException;
import com.dahuatech.icc.oauth.http.IClient;
import com.dahuatech.icc.oauth.http.IccTokenResponse;
import com.dahuatech.icc.oauth.model.v202010.GeneralRequest;
import com.dahuatech.icc.oauth.model.v202010.GeneralResponse;
import com.dahuatech.icc.oauth.profile.GrantType;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.config.dahua.DahuaPropertiesConfig;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.dahua.cons.DahuaIccUriPath;
import com.drararix.pti.device.wechat.WeChatNoticeService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

public abstract class DahuaApiAbstractService implements DahuaIccUriPath {

    private static final Logger log = LoggerFactory.getLogger(DahuaApiAbstractService.class);

    /**
     * Optional injection lets the application start without ICC settings, and doPost checks both
     * fields before it sends anything.
     */
    @Autowired(required = false)
    protected DahuaPropertiesConfig config;

    @Autowired(required = false)
    protected IClient iClient;

    @Autowired
    private WeChatNoticeService noticeService;

    /**
     * The cid is used only to guard entry and to tag the failure notice; the token request itself
     * does not use it.
     */
    public String getToken(Long cid) {
        if (Argument.isNotPositive(cid)) {
            return null;
        }

        IccTokenResponse.IccToken token = iClient.getAccessToken(GrantType.client_credentials);
        if (token == null) {
            // The notice goes out before the throw, so the failure is reported even if a caller
            // swallows the exception.
            noticeService.sendNotice(cid, this.getClass().getName(), "getToken", "获取大华token失败");
            throw new CmdClientException("大华ICC响应： 获取Token失败");
        }

        return token.getAccess_token();
    }

    /**
     * Returns the unparsed result string. Transport errors propagate as ClientException, and a
     * response that is still unsuccessful after retries becomes a CmdClientException that carries
     * the platform's error message.
     */
    protected String doPost(String path, Object request) throws ClientException {
        if (iClient == null || config == null) {
            log.error("未配置ICC平台信息");
            throw new BizException("未配置ICC平台信息");
        }

        GeneralResponse resp = doAction(path, request);
        log.info("dahua_icc_request uri: {} request: {} response: {}",
                path, GsonUtil.toJson(request), GsonUtil.toJson(resp));
        boolean success = resp.isSuccess();
        if (!success) {
            // Passing index 1 counts the first attempt. The retry chain then allows two more
            // calls, for three attempts at most.
            resp = _retry(path, request, resp, 1);
            if (!resp.isSuccess()) {
                String errMsg = new StringBuffer("大华ICC响应：").append(resp.getErrMsg()).toString();
                throw new CmdClientException(errMsg);
            }
        }
        return resp.getResult();
    }

    /**
     * A new POST request with a freshly serialised body is built for each attempt, so retries
     * never reuse request state.
     */
    private GeneralResponse doAction(String path, Object request) throws ClientException {
        GeneralRequest generalRequest = new GeneralRequest(path, Method.POST);
        String body = GsonUtil.toJson(request);
        generalRequest.body(body);
        return iClient.doAction(generalRequest, generalRequest.getResponseClass());
    }

    /**
     * Trace: index 1 becomes 2 for the second call; if that fails, index 2 becomes 3 for the third
     * call; the next frame sees index 3 and returns the last failed response unchanged.
     */
    private GeneralResponse _retry(String path, Object request, GeneralResponse resp, int index) throws ClientException {
        if (index >= 3) {
            return resp;
        }

        index++;
        resp = doAction(path, request);

        if (!resp.isSuccess()) {
            resp = _retry(path, request, resp, index);
        }

        // Logging happens after the recursion unwinds. A chain that exhausts its attempts
        // therefore logs times 3 first and then 2, and a retry that succeeds still logs once.
        log.info("dahua_icc_request_retry_times: {} uri: {} request: {}",
                index, path, GsonUtil.toJson(request));
        return resp;
    }
}
