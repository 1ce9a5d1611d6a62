/*
 * Gets access tokens and per-user login URLs from the mail service's HTTP API, parsing each JSON
 * reply with Gson. Tokens are cached per corp id in the Spring cache named email_access_token, so
 * repeated calls reuse one token until that entry is evicted. SyncEmailOrganizationService deletes
 * a Redis key of the matching cacheName::corpId form before each sync. getLoginUrl and the
 * department service call getToken before every request.
 */
package com.drararix.pti.wechat.work.email.third.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.email.third.IWxEmailActiveService;
import com.drararix.pti.wechat.work.utils.HttpUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

@Service
public class WxEmailActiveServiceImpl implements IWxEmailActiveService {

    /** 腾讯企业邮箱接口地址（设置 exmail.base-url） */
    @Value("${exmail.base-url:https://api.exmail.qq.com}")
    private String exmailBaseUrl;

    private static final Logger log = LoggerFactory.getLogger(WxEmailActiveServiceImpl.class);

    @Autowired
    private CacheManager cacheManager;

    /**
     * On a cache hit, returns the stored value's string form without any HTTP call. On a miss,
     * requests a token with corpid and corpsecret as query parameters, reads access_token from the
     * JSON, stores it under the corp id, and returns it read back from the cache.
     */
    @Override
    public String getToken(String emailCorpId, String emailSecrect) {

        Cache cache = cacheManager.getCache("email_access_token");
        if(cache.get(emailCorpId) != null && cache.get(emailCorpId).get() != null) {
            log.error("IWxEmailActiveService-getAccessToken--缓存："+emailCorpId);
            return cache.get(emailCorpId).get().toString();
        }

        String url = exmailBaseUrl + "/cgi-bin/gettoken"
                + "?corpid=" + emailCorpId
                + "&corpsecret=" + emailSecrect;
        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailActiveService-getToken:{}", emailCorpId);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();

        String accessToken = tmpJsonObject.get("access_token").getAsString();

        cache.put(emailCorpId,accessToken);

        return cache.get(emailCorpId, String.class);
    }

    /**
     * Gets a token through getToken, then asks for the login URL of userId; errcode 0 yields
     * login_url, and any other code yields an error carrying errmsg.
     */
    @Override
    public Response<String> getLoginUrl(String emailCorpId, String emailSecrect, String userId) {

        String accessToken = this.getToken(emailCorpId,emailSecrect);

        String url = exmailBaseUrl + "/cgi-bin/service/get_login_url"
                + "?access_token="+accessToken
                +"&userid="+userId;
        String responseContent = HttpUtils.doGet(url, null);
        log.error("IWxEmailActiveService-getLoginUrl:{}", responseContent);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();

        if(tmpJsonObject.get("errcode").getAsInt() == 0){
            String loginUrl = tmpJsonObject.get("login_url").getAsString();
            return Response.success(loginUrl);
        }else{
            return Response.error(tmpJsonObject.get("errmsg").getAsString());
        }
    }



}
