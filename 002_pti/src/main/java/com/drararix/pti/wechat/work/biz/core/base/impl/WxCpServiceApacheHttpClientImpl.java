/*
 * Wraps the WeChat Work API behind an Apache HttpClient. Its main job is to get, cache and store
 * corporate access tokens, and it also makes the suite-level calls for permanent codes, auth info,
 * pre-auth codes, session info and admin lists. Every request goes through the inherited execute
 * with a GET or POST executor built from this service, so initHttp must run before any call to
 * build the client. getAccessToken reads and writes the "wx_access_token" cache under the key corp
 * id + suite id. getPermanentCode fills that same key, so a token learned during authorization is
 * served later without a request.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.drararix.commons.cache.anonation.CacheableWithLock;
import com.drararix.pti.wechat.work.biz.core.WxAccessTokenService;
import com.drararix.pti.wechat.work.biz.core.WxDevConfigService;
import com.drararix.pti.wechat.work.biz.core.WxPermanentCodeService;
import com.drararix.pti.wechat.work.dal.model.WxAccessTokenDO;
import com.drararix.pti.wechat.work.dal.model.WxDevConfigDO;
import com.drararix.wx.configuration.Agent;
import com.drararix.wx.cp.util.WxDevUtils;

import me.chanjar.weixin.common.bean.WxAccessToken;
import me.chanjar.weixin.common.bean.WxAdminList;
import me.chanjar.weixin.common.bean.WxPermanentCode;
import me.chanjar.weixin.common.bean.WxPreAuthCode;
import me.chanjar.weixin.common.bean.WxSessionInfo;
import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.http.HttpType;
import me.chanjar.weixin.common.util.http.SimpleGetRequestExecutor;
import me.chanjar.weixin.common.util.http.SimplePostRequestExecutor;
import me.chanjar.weixin.common.util.http.apache.ApacheHttpClientBuilder;
import me.chanjar.weixin.common.util.http.apache.DefaultApacheHttpClientBuilder;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpHost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;

public class WxCpServiceApacheHttpClientImpl extends
        WxCpServiceAbstractImpl<CloseableHttpClient, HttpHost> {

    private static final Logger logger = LoggerFactory.getLogger(WxCpServiceApacheHttpClientImpl.class);

    @Autowired
    public WxAccessTokenService wxAccessTokenService;
    @Autowired
    public WxPermanentCodeService wxPermanentCodeService;
    @Autowired
    private CacheManager cacheManager;
    @Autowired
    private WxDevUtils wxDevUtils;
    @Autowired
    private WxDevConfigService wxDevConfigService;
    /**
     * Stays null until initHttp builds it, and executors obtain it through getRequestHttpClient.
     */
    protected CloseableHttpClient httpClient;

    /**
     * Left null when no proxy host or positive proxy port is configured, so requests go direct.
     */
    protected HttpHost httpProxy;

    @Override
    public CloseableHttpClient getRequestHttpClient() {
        return httpClient;
    }

    @Override
    public HttpHost getRequestHttpProxy() {
        return httpProxy;
    }

    /**
     * Request executors created with create(this) use this value to pick their Apache HttpClient
     * implementation.
     */
    public HttpType getRequestType() {
        return HttpType.APACHE_HTTP;
    }

    @Override
    @CacheableWithLock(cacheNames = "wx_access_token", key = "#cid.concat(#suiteId)")
    public String getAccessToken(String cid, String suiteId, boolean forceRefresh) throws WxErrorException {
        log.error("getAccessToken：" + cid + "--" + suiteId);
        // The hand-built key matches the annotation's key expression: corp id "c1" and suite id
        // "s1" both give "c1s1".
        Cache cache = cacheManager.getCache("wx_access_token");
        // Both the wrapper and its value are checked, because an entry can exist that holds null.
        // A hit returns before any config lookup or request.
        if (cache.get(cid + suiteId) != null && cache.get(cid + suiteId).get() != null) {
            log.error("getAccessToken--缓存：" + cid + "--" + suiteId);
            return cache.get(cid + suiteId).get().toString();
        }
        // The secret comes from the stored dev config first, and from the agent returned by
        // getAent only when no config row exists. If both are absent, the flow goes to the
        // third-party token path with the suite id unchanged.
        WxDevConfigDO agentConfig = wxDevConfigService.findByCorpIdAndAgentId(cid, suiteId);
        String secret = null;
        if (agentConfig != null) {
            secret = agentConfig.getSecret();
        } else {
            Agent agent = wxDevUtils.getAent(cid, suiteId);
            if (agent != null) {
                secret = agent.getSecret();
            }
        }
        if (StringUtils.isNotBlank(secret)) {
            // A secret longer than 32 characters is sent with the corp id to the gettoken
            // endpoint. A shorter one is taken as a suite id instead.
            if (secret.length() > 32) {

                StringBuilder url = new StringBuilder("https://qyapi.weixin.qq.com/cgi-bin/gettoken");
                url.append("?corpid=" + cid);
                url.append("&corpsecret=" + secret);
                String responseContent = this.execute("", suiteId,
                        SimpleGetRequestExecutor.create(this),
                        url.toString(), "");
                log.error("GetDevAccessToken:{}", cid);

                // This branch only caches the token; unlike the third-party path it writes no
                // database record.
                WxAccessToken accessToken = WxAccessToken.fromJson(responseContent);
                cache.put(cid + suiteId, accessToken.getAccessToken());
                return accessToken.getAccessToken();

            } else {
                // From here on, the secret value acts as the suite id for the cache key, the
                // permanent-code lookup, the suite token, the request and the saved record. A
                // cache miss falls through to the third-party path.
                suiteId = secret;
                if (cache.get(cid + suiteId) != null && cache.get(cid + suiteId).get() != null) {
                    log.error("getAccessToken--缓存：" + cid + "--" + suiteId);
                    return cache.get(cid + suiteId).get().toString();
                }
            }
        }

        // The permanent code and the suite access token together buy a corp token for the
        // authorizing corp.
        String permanent_code = wxPermanentCodeService.findByCorpid(cid, suiteId);
        String suiteAccessToken = this.getSuiteAccessToken(suiteId);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_corp_token?suite_access_token=" + suiteAccessToken;

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("auth_corpid", new JsonPrimitive(cid));
        jsonObject.add("permanent_code", new JsonPrimitive(permanent_code));
        String responseContent = this.execute("", suiteId,
                SimplePostRequestExecutor.create(this),
                url, jsonObject.toString());

        WxAccessToken accessToken = WxAccessToken.fromJson(responseContent);
        cache.put(cid + suiteId, accessToken.getAccessToken());
        // The token is cached and then persisted under the same corp id and suite id.
        saveAccessToken(accessToken.getAccessToken(), cid, suiteId, permanent_code);
        return accessToken.getAccessToken();
    }

    /**
     * 返回授权企业 永久授权码 access_token 可以保存入库
     * POST https://qyapi.weixin.qq.com/cgi-bin/service/get_permanent_code?suite_access_token=xxxxxx
     * body  {"auth_code":"xxxxxx"}
     *
     * @return
     * @throws WxErrorException
     */
    @Override
    public WxPermanentCode getPermanentCode(String suiteAccessToken, String suiteId, String authCode) throws WxErrorException {

        // Besides returning the result, this stores the permanent code in "wx_account" under the
        // corp id, and the token in "wx_access_token" under corp id + suite id. That is the exact
        // key getAccessToken reads first.
        Cache cache = cacheManager.getCache("wx_account");
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_permanent_code?suite_access_token=" + suiteAccessToken;

        JsonObject jsonObject = new JsonObject();
        jsonObject.add("auth_code", new JsonPrimitive(authCode));
        String responseContent = this.execute("", suiteId,
                SimplePostRequestExecutor.create(this),
                url, jsonObject.toString());
        WxPermanentCode wxPermanentCode = WxPermanentCode.fromJson(responseContent);
        cache.put(wxPermanentCode.getAuthCorpInfo().getCorpid(), wxPermanentCode.getPermanentCode());
        Cache cache_accessToken = cacheManager.getCache("wx_access_token");
        cache_accessToken.put(wxPermanentCode.getAuthCorpInfo().getCorpid() + suiteId, wxPermanentCode.getAccessToken());
        return wxPermanentCode;
    }

    /**
     * 获取授权方的企业号基本信息
     *
     * @return
     * @throws WxErrorException
     */
    @Override
    public WxPermanentCode getAuthInfo(String suiteAccessToken, String suiteId, String authCorpid, String permanentCode) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_auth_info?suite_access_token=" + suiteAccessToken;
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("auth_corpid", new JsonPrimitive(authCorpid));
        jsonObject.add("permanent_code", new JsonPrimitive(permanentCode));
        String responseContent = this.execute("", suiteId,
                SimplePostRequestExecutor.create(this),
                url, jsonObject.toString());
        // Nothing is cached here; the parsed response is returned as is.
        return WxPermanentCode.fromJson(responseContent);
    }

    /**
     * 获取预授权码 GET https://qyapi.weixin.qq.com/cgi-bin/service/get_pre_auth_code?suite_access_token=
     *
     * @return
     * @throws WxErrorException
     */
    @Override
    @CacheableWithLock(cacheNames = "wx_preAuthCode", key = "#suiteId")
    public WxPreAuthCode getPreAuthCode(String suiteAccessToken, String suiteId) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_pre_auth_code?suite_access_token=" + suiteAccessToken;
        String responseContent = this.execute("", suiteId,
                SimpleGetRequestExecutor.create(this),
                url, "");
        WxPreAuthCode wxPreAuthCode = WxPreAuthCode.fromJson(responseContent);
        // The pre-auth code string is written under the suite id, in the same cache the annotation
        // names.
        Cache cache = cacheManager.getCache("wx_preAuthCode");
        cache.put(suiteId, wxPreAuthCode.getPreAuthCcode());
        return wxPreAuthCode;
    }

    /**
     * POST https://qyapi.weixin.qq.com/cgi-bin/service/set_session_info?suite_access_token=SUITE_ACCESS_TOKEN
     * 设置预授权码的授权类型（auth_type）。
     *
     * @return
     * @throws WxErrorException
     */
    @Override
    public WxSessionInfo setSessionInfo(String suiteAccessToken, String suiteId, String preAuthCode, int appid, int auth_type) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/set_session_info?suite_access_token=" + suiteAccessToken;
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("pre_auth_code", new JsonPrimitive(preAuthCode));

        // The body nests the auth type, e.g. {"pre_auth_code":"p","session_info":{"auth_type":1}}.
        JsonObject jsonObject_session_info = new JsonObject();
        jsonObject_session_info.add("auth_type", new JsonPrimitive(auth_type));
        jsonObject.add("session_info", jsonObject_session_info);
        String responseContent = this.execute("", suiteId,
                SimplePostRequestExecutor.create(this),
                url, jsonObject.toString());
        return WxSessionInfo.fromJson(responseContent);
    }

    /**
     * 获取企业管理员列表
     *
     * @return
     */
    @Override
    public WxAdminList getAdminList(String suiteAccessToken, String suiteId, String authCorpid, Integer agentid) {
        try {
            String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_admin_list?suite_access_token=" + suiteAccessToken;
            JsonObject jsonObject = new JsonObject();
            jsonObject.add("auth_corpid", new JsonPrimitive(authCorpid));
            jsonObject.add("agentid", new JsonPrimitive(agentid));
            String responseContent = this.execute("", suiteId,
                    SimplePostRequestExecutor.create(this),
                    url, jsonObject.toString());

            return WxAdminList.fromJson(responseContent);
        } catch (Exception e) {
            // Any failure, including request or parse errors, gives null rather than an exception.
            // whetherAdmin relies on that.
            return null;
        }
    }

    @Override
    public Boolean whetherAdmin(String suiteId, String authCorpid, Integer agentid, String userId) {
        try {
            //获取suite_access_token
            String suiteAccessToken = getSuiteAccessToken(suiteId);
            WxAdminList admins = this.getAdminList(suiteAccessToken, suiteId, authCorpid, agentid);
            // A null response or an empty admin list counts as "not an admin".
            if (admins != null && admins.getAdmin() != null && admins.getAdmin().size() > 0) {
                for (WxAdminList.Admin admin : admins.getAdmin()) {
                    // userId is the receiver here, so a null userId throws inside the loop and the
                    // catch returns false.
                    if (userId.equals(admin.getUserid())) {
                        return true;
                    }
                }
            }

            return false;
        } catch (Exception e) {
            log.error("whetherAdmin", e);
            return false;
        }
    }

    @Override
    public void initHttp() {
        ApacheHttpClientBuilder apacheHttpClientBuilder = DefaultApacheHttpClientBuilder.get();
        // The proxy settings reach the builder even when unset. The separate HttpHost is only made
        // when both host and port are usable.
        apacheHttpClientBuilder.httpProxyHost(this.config.getHttpProxyHost())
                .httpProxyPort(this.config.getHttpProxyPort())
                .httpProxyUsername(this.config.getHttpProxyUsername())
                .httpProxyPassword(this.config.getHttpProxyPassword());

        if (this.config.getHttpProxyHost() != null && this.config.getHttpProxyPort() > 0) {
            this.httpProxy = new HttpHost(this.config.getHttpProxyHost(), this.config.getHttpProxyPort());
        }
        this.httpClient = apacheHttpClientBuilder.build();
    }

    /**
     * Upserts one token record per corp id and suite id. The status, error code and message are
     * fixed to success values, and the record's own cid is always 0.
     */
    private void saveAccessToken(String accessToken, String authCorpid, String suiteId, String permanentCode) {
        WxAccessTokenDO wxAccessTokenDO = new WxAccessTokenDO();
        wxAccessTokenDO.setCid(0L);
        wxAccessTokenDO.setStatus(0);
        wxAccessTokenDO.setErrcode(0);
        wxAccessTokenDO.setErrmsg("ok");
        wxAccessTokenDO.setAccessToken(accessToken);
        wxAccessTokenDO.setAuthCorpid(authCorpid);
        wxAccessTokenDO.setSuiteId(suiteId);
        wxAccessTokenDO.setPermanentCode(permanentCode);
        logger.error("saveAccessToken:" + authCorpid + "--" + suiteId);
        WxAccessTokenDO sqlWatd = wxAccessTokenService.findOneByAuthCorpIdAndSuiteId(authCorpid, suiteId);
        // A found row without a bid is treated as absent, so a new record is created. Otherwise
        // the existing bid is copied over and the row is updated in place.
        if (sqlWatd == null || sqlWatd.getBid() == null) {
            wxAccessTokenService.create(wxAccessTokenDO);
        } else {
            wxAccessTokenDO.setBid(sqlWatd.getBid());
            wxAccessTokenService.update(wxAccessTokenDO);
        }
    }
}
