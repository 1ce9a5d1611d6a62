/*
 * Places a WeChat Work phone call between two users of an authorized corp. dialTelelphone gets a
 * provider access token from the configured service-provider credentials and puts it in the dial
 * URL. It builds a JSON body with the caller, the target corp and the callee, then posts it with
 * the suite id. The response is only logged.
 */
package com.drararix.pti.wechat.work.biz.core.third;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.drararix.pti.wechat.work.biz.core.base.impl.WxCpServiceApacheHttpClientImpl;

import me.chanjar.weixin.common.error.WxErrorException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class WxDialTelephoneService {
    private static final Logger log = LoggerFactory
            .getLogger(WxDialTelephoneService.class);
    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    /**
     * These provider credentials are used only to get the provider access token.
     */
    @Value("${serviceProviderCorpId}")
    private String serviceProviderCorpId;

    @Value("${serviceProviderSecret}")
    private String serviceProviderSecret;




    public void dialTelelphone(String suiteId,String corpId, String callerUserId , String calleeUserId) throws WxErrorException {

        // Authentication uses the service provider's access token, not a corp token, so the
        // target corp travels in the body as auth_corpid.
        String providerAccessToken = mainService.getProviderAccessToken(serviceProviderCorpId, serviceProviderSecret);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/dial?provider_access_token=" + providerAccessToken;
        /**
         * caller	主叫用户的user_id
         * auth_corpid	需要使用企业微信电话能力的企业id
         * callee	被叫用户
         */

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("caller", new JsonPrimitive(callerUserId));
        jsonObject.add("auth_corpid", new JsonPrimitive(corpId));
        jsonObject.add("callee", new JsonPrimitive(calleeUserId));

        // The response is logged but never parsed. A failed dial therefore shows only in the log,
        // unless post itself throws WxErrorException.
        String responseText = mainService.post(url, suiteId, jsonObject.toString());

        log.error("dialTelephone response: {}", responseText);

    }
}
