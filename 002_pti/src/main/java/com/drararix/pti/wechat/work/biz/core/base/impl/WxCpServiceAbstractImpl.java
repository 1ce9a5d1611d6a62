/*
 * Base client for the Enterprise WeChat (CP) server API. It fetches provider, suite and jsapi
 * tokens and tickets and caches each in a named Spring cache, guarding some fetches with a Redis
 * lock, and it sends, updates and recalls messages and runs batch jobs. Every request goes through
 * execute and then executeInternal. When a cid is given, executeInternal appends the corp access
 * token. It then swaps the host for the configured wx.cp.base-url, logs the call, and on
 * token-expiry error codes evicts cached tokens and runs the call again. getUrlSuitId lets a corp
 * map individual API paths to a different suite id, and both getAccessToken and the retry path use
 * it.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.drararix.commons.cache.anonation.CacheableWithLock;
import com.drararix.commons.cache.lock.RedisLock;
import com.drararix.commons.util.JsonUtil;
import com.drararix.commons.util.StringUtil;
import com.drararix.pti.wechat.work.biz.core.AccessTokenUrlService;
import com.drararix.pti.wechat.work.biz.core.WxSuiteAccessTokenService;
import com.drararix.pti.wechat.work.biz.core.WxSuiteTicketService;
import com.drararix.pti.wechat.work.biz.core.base.WxCpService;
import com.drararix.pti.wechat.work.biz.core.base.pojo.RegisterCodeDTO;
import com.drararix.pti.wechat.work.dal.model.AccessTokenUrlDO;
import com.drararix.pti.wechat.work.dal.model.WxSuiteAccessTokenDO;
import com.drararix.pti.wechat.work.utils.MqLogUtils;
import com.drararix.wx.configuration.WxCpConfig;
import com.drararix.wx.cp.bean.WxCpInteractiveMessage;
import com.drararix.wx.cp.bean.WxCpMessage;
import com.drararix.wx.cp.bean.WxCpMessageSendResult;
import com.drararix.wx.cp.bean.WxCpTemplateCardMessage;
import com.drararix.wx.cp.bean.WxCpTemplateMessage;
import com.drararix.wx.cp.util.WxIsvUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.chanjar.weixin.common.bean.WxJsapiSignature;
import me.chanjar.weixin.common.enums.WxType;
import me.chanjar.weixin.common.error.WxError;
import me.chanjar.weixin.common.error.WxErrorException;
import me.chanjar.weixin.common.util.DataUtils;
import me.chanjar.weixin.common.util.RandomUtils;
import me.chanjar.weixin.common.util.crypto.SHA1;
import me.chanjar.weixin.common.util.http.RequestExecutor;
import me.chanjar.weixin.common.util.http.RequestHttp;
import me.chanjar.weixin.common.util.http.SimpleGetRequestExecutor;
import me.chanjar.weixin.common.util.http.SimplePostRequestExecutor;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.util.Assert;

public abstract class WxCpServiceAbstractImpl<H, P> implements WxCpService, RequestHttp<H, P> {

    /** 设置 wx.cp.base-url：企微服务端地址，请求都经 executeInternal 发往这里（每次调用时读取） */
    @Autowired
    private org.springframework.core.env.Environment environment;


    /**
     * Named after the runtime subclass, while logger below is fixed to this class; both are used
     * side by side.
     */
    protected final Logger log = LoggerFactory.getLogger(this.getClass());
    private static final Logger logger = LoggerFactory.getLogger(WxCpServiceAbstractImpl.class);

    @Autowired
    public WxSuiteAccessTokenService wxSuiteAccessTokenService;

    protected final Object globalAccessTokenRefreshLock = new Object();
    protected final Object globalPermanentCodeRefreshLock = new Object();
    protected final Object globalAccountRefreshLock = new Object();
    protected final Object globalPreAuthCodeRefreshLock = new Object();
    protected final Object globalJsapiTicketRefreshLock = new Object();
    protected final Object globalSuiteAccessTokenRefreshLock = new Object();

    /**
     * Supplies the token for checkSignature, so setConfig must run before signatures are checked,
     * or the call fails and returns false.
     */
    protected WxCpConfig config;

    @Autowired
    private CacheManager cacheManager;

    @Autowired
    private WxIsvUtils wxIsvUtils;


    @Autowired
    private WxSuiteTicketService wxSuiteTicketService;


    @Autowired
    private AccessTokenUrlService accessTokenUrlService;

    @Autowired
    private com.drararix.pti.wechat.work.biz.core.WxDevConfigService wxDevConfigService;

    protected File tmpDirFile;

    private int retrySleepMillis = 1000;

    /**
     * Caps how many token-refresh retries executeInternal makes for one call; with the default 5 a
     * call is sent at most six times.
     */
    private int maxRetryTimes = 5;

    @Override
    public boolean checkSignature(String msgSignature, String timestamp, String nonce, String data) {
        try {
            // Hashes the configured token with timestamp, nonce and data, and compares the result
            // with the supplied signature; any exception, such as a null config, counts as a
            // mismatch.
            return SHA1.gen(config.getToken(), timestamp, nonce, data).equals(msgSignature);
        } catch (Exception e) {
            log.error("Checking signature failed, and the reason is :" + e.getMessage());
            return false;
        }
    }

    @Override
    public String getAccessToken(String cid, String suiteId, String httpUrl) throws WxErrorException {
        // A suite id registered for this corp and API path overrides the caller's suiteId, so one
        // corp can use different suites for different endpoints.
        String newSuitId=getUrlSuitId(cid,httpUrl);
        //获取ID不为空 则以这个ID为准
        if (StringUtil.isNotEmpty(newSuitId)){
            suiteId=newSuitId;
        }
        // Always asks for the token without forcing a refresh, so a cached token is reused when
        // present.
        return getAccessToken(cid, suiteId, false);
    }

    @Override
    @CacheableWithLock(cacheNames = "wx_provider_access_token", key = "#corpId")
    public String getProviderAccessToken(String corpId,String secret) throws WxErrorException {
        // Reads the cache by hand as well as through the annotation; a hit returns before any lock
        // or request.
        Cache cache = cacheManager.getCache("wx_provider_access_token");
        if (cache.get(corpId) != null && cache.get(corpId).get() != null) {
            return cache.get(corpId).get().toString();
        }
        // The Redis lock is taken only after a cache miss and released after the new token is in
        // the cache.
        RLock rlock = com.drararix.commons.cache.lock.RedisLock.lock("wx_provider_access_token_lock", TimeUnit.MILLISECONDS, 1000);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_provider_token";
        log.error("获取providerAccessToken成功，corpid:{}", corpId);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("corpid", new JsonPrimitive(corpId));
        jsonObject.add("provider_secret", new JsonPrimitive(secret));
        // An empty cid keeps executeInternal from adding a corp access token; the provider secret
        // in the body is what authenticates this call.
        String responseContent = this.execute("", null, SimplePostRequestExecutor.create(this), url, jsonObject.toString());
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        String providerAccessToken = tmpJsonObject.get("provider_access_token").getAsString();
        cache.put(corpId, providerAccessToken);
        try {
            if (rlock.isLocked()) {
                rlock.unlock();
            }
        } catch (Exception e) {
            logger.error("getProviderAccessToken-RLock:", e);
        }
        // Returns the value read back from the cache rather than the parsed local variable.
        return cache.get(corpId, String.class);
    }

    @Override
    public String getRegisterCode(RegisterCodeDTO registerCodeDTO, String providerAccessToken) throws WxErrorException {
        // The provider token travels in the query string; that is allowed only because cid is
        // empty below, since executeInternal rejects access_token in a URI only when a cid is
        // given.
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_register_code?provider_access_token=" + providerAccessToken;
        log.error("获取providerAccessToken成功，url:{}", "https://qyapi.weixin.qq.com/cgi-bin/service/get_register_code");
        log.error("WxCpServiceAbstractImpl--getRegisterCode:{}" + JsonUtil.toJson(registerCodeDTO));
        JsonObject jsonObject = new JsonObject();
        // template_id is always sent; each optional field below is added only when non-empty, so
        // null and "" are both left out of the request.
        jsonObject.add("template_id", new JsonPrimitive(registerCodeDTO.getTemplateId()));
        if (StringUtils.isNotEmpty(registerCodeDTO.getCorpName())) {
            jsonObject.add("corp_name", new JsonPrimitive(registerCodeDTO.getCorpName()));
        }
        if (StringUtils.isNotEmpty(registerCodeDTO.getAdminName())) {
            jsonObject.add("admin_name", new JsonPrimitive(registerCodeDTO.getAdminName()));
        }
        if (StringUtils.isNotEmpty(registerCodeDTO.getAdminMobile())) {
            jsonObject.add("admin_mobile", new JsonPrimitive(registerCodeDTO.getAdminMobile()));
        }
        if (StringUtils.isNotEmpty(registerCodeDTO.getState())) {
            jsonObject.add("state", new JsonPrimitive(registerCodeDTO.getState()));
        }
        if (StringUtils.isNotEmpty(registerCodeDTO.getFollowUser())) {
            jsonObject.add("follow_user", new JsonPrimitive(registerCodeDTO.getFollowUser()));
        }
        String responseContent = this.execute("", null, SimplePostRequestExecutor.create(this), url, jsonObject.toString());
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        return tmpJsonObject.get("register_code").getAsString();
    }

    @Override
    @CacheableWithLock(cacheNames = "wx_suiteAccessToken", key = "#suiteId")
    public String getSuiteAccessToken(String suiteId) throws WxErrorException {
        Cache cache = cacheManager.getCache("wx_suiteAccessToken");
        if (cache.get(suiteId) != null && cache.get(suiteId).get() != null) {
            log.error("wx_suiteAccessToken--缓存：" + suiteId);
            return cache.get(suiteId).get().toString();
        }
        RLock rlock = com.drararix.commons.cache.lock.RedisLock.lock("wx_suiteAccessToken_lock", TimeUnit.MILLISECONDS, 1000);
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/get_suite_token";
        // The suite ticket comes from the ticket service and the secret from wxIsvUtils; both,
        // with the suite id, make up the token request.
        String suiteTicket = wxSuiteTicketService.findBySuiteTicket(suiteId);
        log.error("获取suiteAccessToken成功，suiteId:{}", suiteId);
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("suite_id", new JsonPrimitive(suiteId));
        jsonObject.add("suite_secret", new JsonPrimitive(wxIsvUtils.getSuite(suiteId).getSuiteSecret()));
        jsonObject.add("suite_ticket", new JsonPrimitive(suiteTicket));
        // suiteId is passed on but cid is empty, so no corp access token is appended.
        String responseContent = this.execute("", suiteId, SimplePostRequestExecutor.create(this), url, jsonObject.toString());
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        String suiteAccessToken = tmpJsonObject.get("suite_access_token").getAsString();
        //保存到数据库
        saveSuiteAccessToken(suiteId, suiteAccessToken, suiteTicket);
        //保存到缓存
        cache.put(suiteId, suiteAccessToken);
        try {
            if (rlock.isLocked()) {
                rlock.unlock();
            }
        } catch (Exception e) {
            logger.error("getSuiteAccessToken-RLock:", e);
        }
        // saveSuiteAccessToken swallows its own failures, so a database error still leaves the
        // token cached and returned.
        return cache.get(suiteId, String.class);
    }

    @Override
    @CacheableWithLock(cacheNames = "wx_jsapiTicket",key = "#cid")
    public String getJsapiTicket(String cid, String suiteId) throws WxErrorException {
        log.error("getJsapiTicket_count:\n【公司ID】: {}\n【应用ID】：{}",cid,suiteId);
        logger.error("getJsapiTicket_count:");
        // Passes forceRefresh as true, but the overload still returns a cached ticket when one
        // exists under cid.
        return this.getJsapiTicket(cid, suiteId, true);
    }

    @Override
    @CacheableWithLock(cacheNames = "wx_jsapiTicket",key = "#cid")
    public String getJsapiTicket(String cid, String suiteId,boolean forceRefresh) throws WxErrorException {
        // The cache key is cid alone, so different suites of the same corp share one cached
        // ticket; forceRefresh is not read.
        Cache cache = cacheManager.getCache("wx_jsapiTicket");
        if (cache.get(cid) != null && cache.get(cid).get() != null){
            log.error("hitcache:wx_jsapiTicket");
            return cache.get(cid).get().toString();
        }
        log.error("wx_jsapiTicket cache expired");
        String url = "https://qyapi.weixin.qq.com/cgi-bin/get_jsapi_ticket";
        // A non-blank cid makes executeInternal append the corp access token as
        // "?access_token=...".
        String responseContent = this.execute(cid, suiteId,SimpleGetRequestExecutor.create(this), url, null);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        String jsapiTicket = tmpJsonObject.get("ticket").getAsString();
        tmpJsonObject.get("expires_in").getAsInt();
        cache.put(cid,jsapiTicket);
        return cache.get(cid, String.class);
    }


    @Override
    @CacheableWithLock(cacheNames = "wx_jsapiTicket_agent", key = "#corpId.concat(#suiteId)")
    public String getJsapiTicketForAgent(String corpId,String suiteId) throws WxErrorException {
        Cache cache = cacheManager.getCache("wx_jsapiTicket_agent");
        // The key is the plain concatenation, e.g. corpId "wx1" and suiteId "s2" give "wx1s2",
        // matching the annotation's #corpId.concat(#suiteId).
        if (cache.get(corpId+suiteId) != null && cache.get(corpId+suiteId).get() != null) {
            log.error("hitcache: wx_jsapiTicket_agent");
            return cache.get(corpId+suiteId).get().toString();
        }
        log.error("wx_jsapiTicket_agent cache expired");
        // The URL already has a query, so executeInternal joins the token with "&", giving
        // "...type=agent_config&access_token=T".
        String url = "https://qyapi.weixin.qq.com/cgi-bin/ticket/get?type=agent_config";
        String responseContent = this.execute(corpId, suiteId,SimpleGetRequestExecutor.create(this), url, null);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        String jsapiTicket = tmpJsonObject.get("ticket").getAsString();
        cache.put(corpId+suiteId,jsapiTicket);
        return cache.get(corpId+suiteId, String.class);
    }

    @Override
    public WxJsapiSignature createJsapiSignature(String cid,String suiteId, String url) throws WxErrorException {
        // Seconds, not milliseconds: 1234567 ms becomes 1234.
        long timestamp = System.currentTimeMillis() / 1000;
        String noncestr = RandomUtils.getRandomStr();
        long startTime_s=System.currentTimeMillis();
        // Timed because a cache miss here means a network round trip for the ticket.
        String jsapiTicket = this.getJsapiTicket(cid,suiteId);
        long startTime_e=System.currentTimeMillis();
        log.error("WxCpServiceAbstractImpl.createJsapiSignature耗时： "+(startTime_e-startTime_s)+"ms");
        // The four key=value pairs are given in alphabetical key order: jsapi_ticket, noncestr,
        // timestamp, url.
        String signature = SHA1.genWithAmple("jsapi_ticket=" + jsapiTicket,
                "noncestr=" + noncestr,
                "timestamp=" + timestamp,
                "url=" + url
        );
        WxJsapiSignature jsapiSignature = new WxJsapiSignature();
        jsapiSignature.setTimestamp(timestamp);
        jsapiSignature.setNonceStr(noncestr);
        jsapiSignature.setUrl(url);
        jsapiSignature.setSignature(signature);
        // The corp id is returned as the appId, so the page can configure itself with the same
        // values that were signed.
        jsapiSignature.setAppId(cid);
        return jsapiSignature;
    }

    @Override
    public String createJsapiSignatureForAgent(String corpId, String suiteId, String nonceStr,long timestamp, String url) throws WxErrorException {
        String jsapiTicket = this.getJsapiTicketForAgent(corpId, suiteId);
        String signature = SHA1.genWithAmple("jsapi_ticket=" + jsapiTicket,
                "noncestr=" + nonceStr,
                "timestamp=" + timestamp,
                "url=" + url
        );
        return signature;
    }

    @Override
    public WxCpMessageSendResult messageSend(String cid, String suiteId, WxCpMessage message) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/message/send";
        Integer agentId = message.getAgentId();
        if (null == agentId) {
            // Only reached when agentId is null, so it always throws IllegalArgumentException
            // before any request.
            Assert.notNull(agentId, "agent is not null");
        }

        String responseContent = this.post(cid, suiteId,url, message.toJson());
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        // Only errcode 0 is turned into a result; any other code in a returned body gives null.
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return WxCpMessageSendResult.fromJson(responseContent);
        }

        return null;
    }

    @Override
    public WxCpMessageSendResult messageSendJson(String cid, String suiteId, String message) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/message/send";
        // The JSON is sent as given, with no agentId check, unlike the typed send methods.
        String responseContent = this.post(cid, suiteId,url, message);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return WxCpMessageSendResult.fromJson(responseContent);
        }

        return null;
    }


    @Override
    public WxCpMessageSendResult sendTemplateMessage(String cid, String suiteId, WxCpTemplateMessage message) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/message/send";
        // Rejects a template message with no agentId before any request is built.
        Assert.notNull(message.getAgentId(), "agentId 不能为空!");
        String responseContent = this.post(cid, suiteId,url, message.toJson());
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return WxCpMessageSendResult.fromJson(responseContent);
        }
        return null;
    }

    @Override
    public WxCpMessageSendResult sendTemplateCardMessage(String cid, String suiteId, WxCpTemplateCardMessage message) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/message/send";
        // Same agentId precondition as the template message.
        Assert.notNull(message.getAgentId(), "agentId 不能为空!");
        String responseContent = this.post(cid, suiteId,url, message.toJson());
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return WxCpMessageSendResult.fromJson(responseContent);
        }
        return null;
    }


    @Override
    public WxCpMessageSendResult messageSendInteractive(String cid, String suiteId, WxCpInteractiveMessage message) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/message/send";
        Integer agentId = message.getAgentid();
        if (null == agentId) {
            // A null agentid throws IllegalArgumentException here, before the request.
            Assert.notNull(agentId, "agent is not null");
        }
        String responseContent = this.post(cid, suiteId,url, message.toJson());
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return WxCpMessageSendResult.fromJson(responseContent);
        }
        return null;
    }

    @Override
    public WxCpMessageSendResult messageDelete(String cid, Integer agentId, String suiteId, String msgId)
            throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/message/recall";
        if (null == agentId) {
            Assert.notNull(agentId, "agent is not null");
        }

        Map<String, String> map = new HashMap<>();
        // The body carries only msgid; agentId is checked for null but not sent.
        map.put("msgid", msgId);
        String responseContent = this.post(cid, suiteId, url, JsonUtil.toJson(map));
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonObject tmpJsonObject = tmpJsonElement.getAsJsonObject();
        if (tmpJsonObject.get("errcode").getAsInt() == 0) {
            return WxCpMessageSendResult.fromJson(responseContent);
        }
        return null;
    }

    @Override
    public Boolean messageUpdateInteractiveStatus(String cid, String suiteId, String messageData) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/message/update_taskcard";
        String responseHttp = this.post(cid, suiteId,url, messageData);
        log.error("messageUpdateInteractiveStatus-responseHttp:" + responseHttp);
        // True when "ok" occurs after the first character, e.g. {"errcode":0,"errmsg":"ok"}; a
        // body starting with "ok" would give false.
        return responseHttp.indexOf("ok") > 0;
    }

    @Override
    public String[] getCallbackIp(String cid) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/getcallbackip";
        // suiteId is null, so the access token is looked up with a null suite unless the corp maps
        // this path to one.
        String responseContent = this.get(cid, null, url, null);
        JsonElement tmpJsonElement = new JsonParser().parse(responseContent);
        JsonArray jsonArray = tmpJsonElement.getAsJsonObject().get("ip_list").getAsJsonArray();
        // Copies the ip_list array element by element; an empty list gives an empty array.
        String[] ips = new String[jsonArray.size()];
        for (int i = 0; i < jsonArray.size(); i++) {
            ips[i] = jsonArray.get(i).getAsString();
        }
        return ips;
    }

    @Override
    public String get(String url, String suiteId, String queryParam) throws WxErrorException {
        // Blank cid: no access token is added, so any token must already be in url; note the
        // argument order differs from the four-argument get.
        return this.execute("", suiteId,SimpleGetRequestExecutor.create(this), url, queryParam);
    }

    @Override
    public String post(String url, String suiteId, String postData) throws WxErrorException {
        return this.execute("", suiteId,SimplePostRequestExecutor.create(this), url, postData);
    }


    @Override
    public <T, E> T execute(String cid, String suiteId, RequestExecutor<T, E> executor, String uri, E data) throws WxErrorException {
        // Starts with a retry count of 0, so each outside call gets the full maxRetryTimes refresh
        // budget.
        return this.executeInternal(cid, suiteId, executor, uri, data, 0);
    }

    /**
     * Appends the access token only when cid is non-blank. Calls with a blank cid, such as the
     * provider and suite token requests, go out with the URI unchanged. The cid is also passed on
     * to logging, so an empty string rather than null is what callers hand in here. retryTimes
     * counts the token refreshes already made for this call.
     */
    protected <T, E> T executeInternal(String cid, String suiteId, RequestExecutor<T, E> executor, String uri, E data, int retryTimes) throws WxErrorException {
        // Only the copy used for logging has secrets masked; the original data is what is sent.
        E dataForLog = DataUtils.handleDataWithSecret(data);
        if (StringUtils.isNotBlank(cid)) {
            // With a cid the token is added below, so a URI that already holds one is refused
            // rather than sent with two.
            if (uri.contains("access_token=")) {
                throw new IllegalArgumentException("uri参数中不允许有access_token: " + uri);
            }
        }

        String uriWithAccessToken = uri;
        if (StringUtils.isNotBlank(cid)) {
            String accessToken = getAccessToken(cid, suiteId, uri);
            // A "?" already present decides the joiner: "/message/send" becomes
            // "/message/send?access_token=T", while "/batch/getresult?jobid=9" gets
            // "&access_token=T".
            uriWithAccessToken = uri + (uri.contains("?") ? "&" : "?") + "access_token=" + accessToken;
        }

        try {
            log.error("MqLogUtils.info--" + uri + "---" + JsonUtil.toJson(dataForLog));
            // The SUCCESS entry is recorded before the request runs, so a failed call records both
            // SUCCESS and FAIL.
            MqLogUtils.info(cid,uri,"SUCCESS","");
            // replaceOnce swaps only the first occurrence of the default host; with the property
            // unset the default is used and the URI stays unchanged.
            T result = executor.execute(StringUtils.replaceOnce(uriWithAccessToken, "https://qyapi.weixin.qq.com",
                    environment.getProperty("wx.cp.base-url", "https://qyapi.weixin.qq.com")), data, WxType.CP);
            log.debug("\n【请求地址】: {}\n【请求参数】：{}\n【响应数据】：{}", uri, dataForLog, result);
            return result;
        } catch (WxErrorException e) {
            MqLogUtils.info(cid,uri,"FAIL",e.getMessage());
            WxError error = e.getError();
            // Codes 42001 and 40014 evict the corp token (keyed cid+suiteId, with the suite id mapped
            // to this URL as getAccessToken uses it, or cid+secret for an agent whose dev config
            // holds a short secret, as getAccessToken caches it) and the suite token (keyed
            // suiteId), then run the call again so both are fetched again. After maxRetryTimes
            // such refreshes the error is thrown below.
            if ((error.getErrorCode() == 42001 || error.getErrorCode() == 40014) && retryTimes < maxRetryTimes) {
                String newSuitId = getUrlSuitId(cid, uri);
                if (StringUtil.isNotEmpty(newSuitId)) {
                    suiteId = newSuitId;
                }
                //从缓存中删除token
                Cache cache = cacheManager.getCache("wx_access_token");
                cache.evict(cid+suiteId);
                com.drararix.pti.wechat.work.dal.model.WxDevConfigDO agentConfig = wxDevConfigService.findByCorpIdAndAgentId(cid, suiteId);
                if (agentConfig != null && StringUtils.isNotBlank(agentConfig.getSecret())) {
                    cache.evict(cid + agentConfig.getSecret());
                }

                //删除suitAccessToken
                Cache suiteAccessTokenCache = cacheManager.getCache("wx_suiteAccessToken");
                suiteAccessTokenCache.evict(suiteId);

                // Each retry adds one to retryTimes; the retry uses the possibly remapped suiteId
                // and the original uri, so the token is attached again.
                return this.executeInternal(cid, suiteId, executor, uri, data, retryTimes + 1);
            }
            // These codes evict the cached suite token; the call is repeated only when the URI
            // itself carries a suite_access_token parameter.
            if (error.getErrorCode() ==  41024||error.getErrorCode() == 41023 ||error.getErrorCode() == 41022||error.getErrorCode() == 41021|error.getErrorCode() == 40085 || error.getErrorCode() == 40082 || error.getErrorCode() == 40083||error.getErrorCode() == 42009||error.getErrorCode() == 48003||error.getErrorCode() == 40080) {
                //suite_access_token过期
                Cache cache = cacheManager.getCache("wx_suiteAccessToken");
                cache.evict(suiteId);
                if (uri.indexOf("suite_access_token") > 0) {
                    String suiteAccessToken = getSuiteAccessToken(suiteId);
                    // Keeps everything before the first "suite_access_token" and appends the fresh
                    // one, e.g. "a?suite_access_token=OLD&x=1" becomes "a?suite_access_token=NEW",
                    // dropping later parameters.
                    String uri_re = uri.split("suite_access_token")[0] + "suite_access_token=" + suiteAccessToken;
                    return execute(cid, suiteId, executor, uri_re, data);
                }

            }
            // Any non-zero code left over is rethrown with the original exception as cause; an
            // error carrying code 0 yields null.
            if (error.getErrorCode() != 0) {
                throw new WxErrorException(error, e);
            }
            return null;
        } catch (IOException e) {
            log.error("\n【请求地址】: {}\n【请求参数】：{}\n【异常信息】：{}", uri, dataForLog, e.getMessage());
            // I/O failures become unchecked and keep only the message, not the original exception.
            throw new RuntimeException(e.getMessage());
        }
    }

    @Override
    public String get(String cid, String suiteId, String url, String queryParam) throws WxErrorException {
        return this.execute(cid, suiteId, SimpleGetRequestExecutor.create(this), url, queryParam);
    }

    @Override
    public String post(String cid, String suiteId, String url, String postData) throws WxErrorException {
        return this.execute(cid, suiteId, SimplePostRequestExecutor.create(this), url, postData);
    }

    @Override
    public void setRetrySleepMillis(int retrySleepMillis) {
        this.retrySleepMillis = retrySleepMillis;
    }

    @Override
    public void setMaxRetryTimes(int maxRetryTimes) {
        // Setting 0 turns off the token-refresh retry, so a 42001 or 40014 error is thrown at
        // once.
        this.maxRetryTimes = maxRetryTimes;
    }

    @Override
    public String replaceParty(String cid, String mediaId) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/batch/replaceparty";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("media_id", mediaId);
        // suiteId is null; the corp token is resolved from getAccessToken's path mapping, or with
        // no suite.
        return this.post(cid, null, url, jsonObject.toString());
    }

    @Override
    public String replaceUser(String cid, String mediaId) throws WxErrorException {
        String url = "https://qyapi.weixin.qq.com/cgi-bin/batch/replaceuser";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("media_id", mediaId);
        return this.post(cid, null, url, jsonObject.toString());
    }


    @Override
    public String getTaskResult(String cid, String joinId) throws WxErrorException {
        // The job id is already in the query, so the access token is joined with "&".
        String url = "https://qyapi.weixin.qq.com/cgi-bin/batch/getresult?jobid=" + joinId;
        return this.get(cid, null, url, null);
    }

    public File getTmpDirFile() {
        return tmpDirFile;
    }

    public void setTmpDirFile(File tmpDirFile) {
        this.tmpDirFile = tmpDirFile;
    }

    @Override
    public RequestHttp<?, ?> getRequestHttp() {
        // The service is itself the RequestHttp, so the executors created with create(this) run on
        // this object's HTTP setup.
        return this;
    }

    public void setConfig(WxCpConfig config) {
        this.config = config;
    }

    private void saveSuiteAccessToken(String suiteId, String suiteToken, String suiteTicket) {
        try {
            WxSuiteAccessTokenDO wxSuiteAccessTokenDO = new WxSuiteAccessTokenDO();
            // A stored row always records status 0, errcode 0 and "ok", since it is only written
            // after a token was parsed.
            wxSuiteAccessTokenDO.setStatus(0);
            wxSuiteAccessTokenDO.setErrcode(0);
            wxSuiteAccessTokenDO.setErrmsg("ok");
            wxSuiteAccessTokenDO.setSuiteId(suiteId);
            wxSuiteAccessTokenDO.setSuiteSecret(wxIsvUtils.getSuite(suiteId).getSuiteSecret());
            wxSuiteAccessTokenDO.setSuiteTicket(suiteTicket);
            wxSuiteAccessTokenDO.setSuiteAccessToken(suiteToken);
            logger.error("saveSuiteAccessToken-suiteId:" + suiteId);
            WxSuiteAccessTokenDO sqlWsatd = wxSuiteAccessTokenService.findOneBysuiteId(suiteId);
            // An existing row is updated, keeping its bid, only when it already holds a token;
            // otherwise a new row is created.
            if (sqlWsatd != null && sqlWsatd.getSuiteAccessToken() != null) {
                wxSuiteAccessTokenDO.setBid(sqlWsatd.getBid());
                wxSuiteAccessTokenService.update(wxSuiteAccessTokenDO);
            } else {
                wxSuiteAccessTokenService.create(wxSuiteAccessTokenDO);
            }
        } catch (Exception e) {
            logger.error("WxCpServiceAbstractImpl-saveSuiteAccessToken:", e);
        }
    }

    /**
     * 获取套件ID
     */
    private String getUrlSuitId(String corpId, String httpUrl) {
        // An empty URL or a corp with no registered paths gives null, leaving the caller's suiteId
        // in force.
        if (StringUtil.isEmpty(httpUrl)) {
            return null;
        }
        List<AccessTokenUrlDO> list = accessTokenUrlService.getAccessTokenUrlList(corpId);
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        log.error("getUrlBoolean-httpUrl:" + httpUrl);
        // Strips the default host prefix and any query, so "<host>/cgi-bin/message/send?x=1" is
        // compared as "cgi-bin/message/send".
        httpUrl = httpUrl.replace("https://qyapi.weixin.qq.com/", "");
        if (httpUrl.contains("?")) {
            httpUrl = httpUrl.split("\\?")[0];
        }
        for (AccessTokenUrlDO accessTokenUrl : list) {
            // Exact string match; the first registered entry with that path decides the suite id,
            // and no match gives null.
            if (httpUrl.equals(accessTokenUrl.getUrl())) {
                return accessTokenUrl.getSuitId();
            }
        }
        return null;
    }

}
