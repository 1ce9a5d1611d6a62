/*
 * Talks to the CRM's authorization endpoints: it builds the authorization-code URL, exchanges
 * request objects for user tokens, and fetches a corp access token that it caches. Every setting,
 * from app id and secret to endpoint URLs, comes from the injected config. Each remote call
 * serializes a request with JsonUtil, posts it through HttpUtils.postJson, and hands the reply
 * body to one of the three private parsers. The corp token is kept in the "corp_access_token"
 * cache under the app secret: getCorpAccessToken fills that entry, and removeCorpAccessToken
 * clears it so the next call fetches again.
 */
package com.drararix.pti.ztrip.crm.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.configuration.WoqucrmConfig;
import com.drararix.pti.ztrip.crm.IAppAuthorizationService;
import com.drararix.pti.ztrip.crm.domain.req.AccessTokenReq;
import com.drararix.pti.ztrip.crm.domain.req.CorpAccessTokenReq;
import com.drararix.pti.ztrip.crm.domain.req.RefreshTokenReq;
import com.drararix.pti.ztrip.crm.domain.resp.AccessTokenResp;
import com.drararix.pti.ztrip.crm.domain.resp.CorpAccessTokenResp;
import com.drararix.pti.ztrip.crm.domain.resp.RefreshTokenResp;
import me.chanjar.weixin.common.util.json.GsonHelper;
import com.drararix.pti.ztrip.util.HttpUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Service;

/**
 * 沃渠crm应用服务商授权服务实现
 *
 */
@Service
public class AppAuthorizationServiceImpl implements IAppAuthorizationService {

    private static final Logger log = LoggerFactory.getLogger(AppAuthorizationServiceImpl.class);

    /**
     * Supplies the app id, secret, permanent code, redirect URL and the endpoint URLs used below.
     */
    @Autowired
    private WoqucrmConfig woqucrmConfig;

    /**
     * Provides the "corp_access_token" cache that getCorpAccessToken and removeCorpAccessToken
     * share.
     */
    @Autowired
    private CacheManager cacheManager;

    /**
     * Builds a URL and makes no network call. With appId "a" and state "s", the result is codeUrl
     * followed by "?appId=a&responseType=code&state=s&redirectUrl=" and the configured redirect
     * URL, each value appended exactly as given.
     */
    @Override
    public Response<String> getCode(String state) {
        StringBuilder sb = new StringBuilder();
        sb.append("?appId=" + woqucrmConfig.getAppId());
        sb.append("&responseType=code");
        sb.append("&state=" + state);
        sb.append("&redirectUrl=" + woqucrmConfig.getCodeRedirectUrl());
        String path = woqucrmConfig.getCodeUrl() + sb.toString();
        log.error("AppAuthorizationServiceImpl--getCode:" + path);
        return Response.success(path);
    }

    @Override
    public Response<AccessTokenResp> getAccessToken(AccessTokenReq accessTokenReq) {
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getCorpRefreshTokenUrl(), JsonUtil.toJson(accessTokenReq));
        // Success is decided by a substring test on the raw body, so any body containing "success"
        // anywhere goes to the parser; anything else returns Response.error() without parsing.
        if (responseHtml.contains("success")) {
            AccessTokenResp resp = getAccessTokenResp(responseHtml);
            return Response.success(resp);
        }
        // only failed responses are logged, successful ones carry tokens
        log.error("AppAuthorizationServiceImpl--getAccessToken:" + responseHtml);
        return Response.error();
    }

    /**
     * Follows the same flow as getAccessToken, but only the error fields and the access token are
     * read from the reply.
     */
    @Override
    public Response<RefreshTokenResp> getRefreshToken(RefreshTokenReq refreshTokenReq) {
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getCorpRefreshTokenUrl(), JsonUtil.toJson(refreshTokenReq));
        if (responseHtml.contains("success")) {
            RefreshTokenResp resp = getRefreshTokenResp(responseHtml);
            return Response.success(resp);
        }
        // only failed responses are logged, successful ones carry tokens
        log.error("AppAuthorizationServiceImpl--getRefreshToken:" + responseHtml);
        return Response.error();
    }

    /**
     * Returns the cached response when there is one; otherwise it requests a token with the
     * configured app id, secret and permanent code. A fresh result is returned even when it
     * carries only an error code and message, so callers must check its corp access token
     * themselves.
     */
    @Override
    public CorpAccessTokenResp getCorpAccessToken() {
        Cache cache = cacheManager.getCache("corp_access_token");
        // Cache.get returns null for an absent key, and a wrapper whose get() is null when null
        // was stored; both cases fall through to a fresh request.
        if (cache.get(woqucrmConfig.getAppSercret()) != null && cache.get(woqucrmConfig.getAppSercret()).get() != null) {
            return (CorpAccessTokenResp) cache.get(woqucrmConfig.getAppSercret()).get();
        }

        CorpAccessTokenReq corpAccessTokenReq = new CorpAccessTokenReq();
        corpAccessTokenReq.setAppId(woqucrmConfig.getAppId());
        corpAccessTokenReq.setAppSecret(woqucrmConfig.getAppSercret());
        corpAccessTokenReq.setPermanentCode(woqucrmConfig.getPerAuthCode());
        String responseHtml = HttpUtils.postJson(woqucrmConfig.getCorpAccessTokenUrl(), JsonUtil.toJson(corpAccessTokenReq));
        CorpAccessTokenResp resp = getCorpAccessTokenResp(responseHtml);
        log.error("AppAuthorizationServiceImpl--getCorpAccessToken:" + resp.getErrorCode() + "," + resp.getErrorMessage());
        // A response that carries a token is stored under the app secret and returned on every
        // later call until removeCorpAccessToken evicts that same key; an error response is not
        // kept. Both methods must keep the same cache name and key.
        if (resp.getCorpAccessToken() != null) {
            cache.put(woqucrmConfig.getAppSercret(), resp);
        }
        return resp;
    }

    @Override
    public void removeCorpAccessToken() {
        Cache cache = cacheManager.getCache("corp_access_token");
        cache.evict(woqucrmConfig.getAppSercret());
    }

    /**
     * Copies errorCode, errorMessage, corpId, corpAccessToken and expiresIn; a field that is
     * missing or JSON null is skipped and keeps the response object's default.
     */
    private static CorpAccessTokenResp getCorpAccessTokenResp(String responseHtml) {
        CorpAccessTokenResp resp = new CorpAccessTokenResp();
        // Gson throws on text that is not valid JSON, and getAsJsonObject throws when the top
        // level is not an object, so such bodies end in an exception rather than an error
        // response.
        JsonElement tmpJsonElement = new JsonParser().parse(responseHtml);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("errorCode") != null && !jo.get("errorCode").isJsonNull()) {
            resp.setErrorCode(GsonHelper.getAsInteger(jo.get("errorCode")));
        }
        if (jo.get("errorMessage") != null && !jo.get("errorMessage").isJsonNull()) {
            resp.setErrorMessage(GsonHelper.getAsString(jo.get("errorMessage")));
        }
        if (jo.get("corpId") != null && !jo.get("corpId").isJsonNull()) {
            resp.setCorpId(GsonHelper.getAsString(jo.get("corpId")));
        }
        if (jo.get("corpAccessToken") != null && !jo.get("corpAccessToken").isJsonNull()) {
            resp.setCorpAccessToken(GsonHelper.getAsString(jo.get("corpAccessToken")));
        }
        if (jo.get("expiresIn") != null && !jo.get("expiresIn").isJsonNull()) {
            resp.setExpiresIn(GsonHelper.getAsInteger(jo.get("expiresIn")));
        }
        return resp;
    }

    /**
     * Reads corpId, accessToken, refreshToken and openUserId, plus the error fields, in the same
     * field-by-field way.
     */
    private static AccessTokenResp getAccessTokenResp(String responseHtml) {
        AccessTokenResp resp = new AccessTokenResp();
        JsonElement tmpJsonElement = new JsonParser().parse(responseHtml);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("errorCode") != null && !jo.get("errorCode").isJsonNull()) {
            resp.setErrorCode(GsonHelper.getAsInteger(jo.get("errorCode")));
        }
        if (jo.get("errorMessage") != null && !jo.get("errorMessage").isJsonNull()) {
            resp.setErrorMessage(GsonHelper.getAsString(jo.get("errorMessage")));
        }
        if (jo.get("corpId") != null && !jo.get("corpId").isJsonNull()) {
            resp.setCorpId(GsonHelper.getAsString(jo.get("corpId")));
        }
        if (jo.get("accessToken") != null && !jo.get("accessToken").isJsonNull()) {
            resp.setAccessToken(GsonHelper.getAsString(jo.get("accessToken")));
        }
        if (jo.get("refreshToken") != null && !jo.get("refreshToken").isJsonNull()) {
            resp.setRefreshToken(GsonHelper.getAsString(jo.get("refreshToken")));
        }
        if (jo.get("openUserId") != null && !jo.get("openUserId").isJsonNull()) {
            resp.setOpenUserId(GsonHelper.getAsString(jo.get("openUserId")));
        }
        return resp;
    }

    /**
     * Reads only errorCode, errorMessage and accessToken; no other field of the reply is copied.
     */
    private static RefreshTokenResp getRefreshTokenResp(String responseHtml) {
        RefreshTokenResp resp = new RefreshTokenResp();
        JsonElement tmpJsonElement = new JsonParser().parse(responseHtml);
        JsonObject jo = tmpJsonElement.getAsJsonObject();
        if (jo.get("errorCode") != null && !jo.get("errorCode").isJsonNull()) {
            resp.setErrorCode(GsonHelper.getAsInteger(jo.get("errorCode")));
        }
        if (jo.get("errorMessage") != null && !jo.get("errorMessage").isJsonNull()) {
            resp.setErrorMessage(GsonHelper.getAsString(jo.get("errorMessage")));
        }
        if (jo.get("accessToken") != null && !jo.get("accessToken").isJsonNull()) {
            resp.setAccessToken(GsonHelper.getAsString(jo.get("accessToken")));
        }
        return resp;
    }
}
