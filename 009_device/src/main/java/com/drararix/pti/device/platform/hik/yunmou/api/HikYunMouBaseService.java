/*
 * Wraps a cloud device API for one company (cid) at a time. Each request helper first rewrites the
 * URL onto the configured domain. It then builds an Authorization header through getToken, which
 * loads the company's app credentials, blocks on a Redis-backed rate limiter keyed by client id,
 * and returns a token cached in Redis or fetches one with the client_credentials grant. The JSON
 * reply is parsed with Gson into a loosely typed wrapper, and its data is then round-tripped into
 * the caller's class. Any exception in a helper comes back as an error wrapper instead of being
 * thrown.
 */
package com.drararix.pti.device.platform.hik.yunmou.api;

import cn.hutool.http.HttpUtil;

import com.google.gson.reflect.TypeToken;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.device.biz.core.app.DeviceAppService;
import com.drararix.pti.device.common.config.RedisKey;
import com.drararix.pti.device.common.utils.HttpClientUtil;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.limit.RedisRateLimiter;
import com.drararix.pti.device.limit.RedisRateLimiterFactory;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouListResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouPageResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouResponse;
import com.drararix.pti.device.platform.hik.yunmou.response.HikYunMouTokenResp;

import java.lang.reflect.Type;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.httpclient.NameValuePair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

/**
 * Spring singleton holding shared HTTP, token and rate-limit plumbing; its protected methods are
 * the entry points for code in this package or subclasses.
 */
@Service
public class HikYunMouBaseService {

    private static final Logger log = LoggerFactory.getLogger(HikYunMouBaseService.class);

    /**
     * Serves both as the default for the domain property and as the prefix that _url strips from
     * callers' full URLs.
     */
    protected static final String HIK_YUM_MOU_DOMAIN = "https://api2.hik-cloud.com";

    /**
     * The cloud's address for this deployment; the callers' full URLs name HIK_YUM_MOU_DOMAIN.
     */
    @Value("${hik.yunmou.domain:" + HIK_YUM_MOU_DOMAIN + "}")
    private String domain;

    private static final String CLIENT_ID = "YOUR_CLIENT_ID";
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    /**
     * Charset handed to every HttpClientUtil call below.
     */
    private static final HttpClientUtil.CharsetEnum CHARSET = HttpClientUtil.CharsetEnum.UFT8;

    /**
     * Selects both the company's device_app row and the protocol part of the Redis token key.
     */
    protected static final AMProtocolType amType = AMProtocolType.HIK;

    @Autowired
    private DeviceAppService deviceAppService;
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private RedisRateLimiterFactory rateLimiterFactory;

    /**
     * Fallback rate used when the app's own rateLimit is missing or not positive; for example,
     * rateLimit 0 becomes 1.6 permits per second.
     */
    private static final double PERMITS_PER_SECOND = 1.6;
    /**
     * Burst setting handed unchanged to every limiter the factory builds.
     */
    private static final double MAX_BURST_SECOND = 3;

    /**
     * Prints start and end timestamps to stdout with millisecond precision around the blocking
     * acquire. The gap between the two lines tagged with the same index shows how long the caller
     * waited for a permit.
     */
    public void acquire(Long cid, int index, String clientId, Double rateLimit) {
        System.out.println("limit: index:" + index + " start_time: " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")));
        acquire(cid, clientId, rateLimit);
        System.out.println("limit: index:" + index + " end_time: " + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss.SSS")));
    }


    /**
     * The limiter name and the acquire key are built from clientId rather than cid. Companies
     * configured with the same app id therefore draw from a single shared budget.
     */
    private void acquire(Long cid, String clientId, Double rateLimit) {
        // 初始化RedisRateLimiter
        if (rateLimit == null || rateLimit <= 0) {
            rateLimit = PERMITS_PER_SECOND;
        }
        // Rate, burst and 7200 are passed to the factory as they stand; the call after it blocks
        // this thread until a permit is granted.
        RedisRateLimiter redisRateLimiter = rateLimiterFactory.build("hik_yunmou_" + clientId, rateLimit, MAX_BURST_SECOND, 7200);
        // 阻塞等待获得令牌
        redisRateLimiter.acquire("hik_yunmou_", clientId);
    }


    /**
     * 获取token
     */
    protected HikYunMouTokenResp getToken(Long cid) {
        // A company with no app row of this protocol gets null here and from getToken. Every
        // helper then fails in _getHeader and returns an error response.
        DeviceAppDTO deviceApp = deviceAppService.findOne(cid, amType);
        if (Argument.isNull(deviceApp)) {
            log.error("hik_getToken 公司没有相应的device_app信息");
            return null;
        }
        String clientId = deviceApp.getAppId();
        String clientSecret = deviceApp.getAppSecret();


        // The permit is taken before the cache lookup. Because each helper reaches this through
        // _getHeader, every API request waits on the limiter, even when the token is already
        // cached.
        acquire(cid, clientId, deviceApp.getRateLimit());

        // The key combines cid and protocol value, so each company keeps exactly one cached token
        // per protocol.
        String key = RedisKey.genKey4appToken(cid, amType.getValue());

        ValueOperations opsForValue = redisTemplate.opsForValue();
        // The cast assumes that whatever sits under this key is the token object stored a few
        // lines below.
        Object obj = opsForValue.get(key);
        if (Argument.isNotNull(obj)) {
            return (HikYunMouTokenResp) obj;
        }

        // On a miss a fresh token is fetched, and only a non-null one is cached. Its TTL equals
        // expires_in seconds: expires_in 7200 makes the entry vanish after 7200 s, and the next
        // call then fetches again.
        HikYunMouTokenResp token = _getToken(clientId, clientSecret);
        if (Argument.isNotNull(token)) {
            Integer expires_in = token.getExpires_in();//过期时间
            opsForValue.set(key, token, expires_in, TimeUnit.SECONDS);
        }

        return token;
    }

    /**
     * Posts the credentials and grant_type=client_credentials in the query string with an empty
     * form body. A blank reply or JSON that Gson cannot parse yields null rather than an
     * exception. The start log prints only the domain and path, leaving out the query.
     */
    private HikYunMouTokenResp _getToken(String clientId, String clientSecret) {
        String url = "/oauth/token";
        String params = "?client_id=" + clientId + "&client_secret=" + clientSecret + "&grant_type=client_credentials";
        url = domain + url + params;
        log.error("海康云眸请求TOKEN 开始 : POST url : {} ", domain + "/oauth/token");
        String resp = HttpUtil.post(url, Collections.EMPTY_MAP);
        log.error("海康云眸请求TOKEN 结束 : POST resp length : {} ", resp == null ? 0 : resp.length());
        if (Argument.isBlank(resp)) {
            log.error("hikyunmou getToken failed");
            return null;
        }

        try {
            return GsonUtil.fromJson(resp, HikYunMouTokenResp.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Produces the single Authorization header as token_type, two spaces, then access_token. If
     * getToken returned null, the dereference throws, and the calling helper's catch converts that
     * into an error response.
     */
    private Map<String, String> _getHeader(Long cid) {
        Map<String, String> headers = new HashMap<>();
        HikYunMouTokenResp token = getToken(cid);

        String token_type = token.getToken_type();
        String access_token = token.getAccess_token();

        headers.put("Authorization", token_type + "  " + access_token);

        return headers;
    }

    /**
     * Sends body verbatim and returns the wrapper as Gson built it. Data is left in Gson's generic
     * form (maps and lists) because no target class is given.
     */
    protected HikYunMouResponse httpPost(Long cid, String url, String body) {
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            // Only the header names are logged, so the access token value does not reach the log.
            log.error("海康云眸请求 开始 : POST cid: {} url : {}  header: {} body: {}", cid, url, JsonUtil.toJson(header.keySet()), body);
            String resp = HttpClientUtil.sendPost(url, header, body, CHARSET);
            log.error("海康云眸请求 结束 : POST cid: {}  resp: {}", cid, resp);

            HikYunMouResponse data = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouResponse>() {
            }.getType());
            return data;
        } catch (Exception e) {
            return HikYunMouResponse.error(e.getMessage());
        }
    }

    /**
     * Same as the untyped raw-body post, but afterwards the data is converted into clazz. If the
     * reply parses to null, the setData call throws and the catch turns that into an error
     * wrapper.
     */
    protected <T> HikYunMouResponse<T> httpPost(Long cid, String url, String body, Class<T> clazz) {
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            log.error("海康云眸请求 开始 : POST cid: {} url : {}  header: {} body: {}", cid, url, JsonUtil.toJson(header.keySet()), body);
            String resp = HttpClientUtil.sendPost(url, header, body, CHARSET);
            log.error("海康云眸请求 结束 : POST cid: {}  resp: {}", cid, resp);
            HikYunMouResponse data = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouResponse>() {
            }.getType());
            // Re-serializes the generic data to JSON and reads it back as clazz, since the raw
            // TypeToken cannot carry T.
            data.setData(_parseData(data.getData(), clazz));
            return data;
        } catch (Exception e) {
            return HikYunMouResponse.error(e.getMessage());
        }
    }

    /**
     * Form variant: every entry of params is sent both as a query parameter and as a form field.
     */
    protected HikYunMouResponse httpPost(Long cid, String url, Map<String, String> params) {
        // A null or empty map gives empty lists, so the request goes out with no parameters at
        // all.
        List<NameValuePair> body = _generateNameValuePair(params);
        List<NameValuePair> queryParams = _generateNameValuePair(params);
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            log.error("海康云眸请求 开始 : POST cid: {} url : {}  header: {} queryParams: {} body: {}", cid, url, JsonUtil.toJson(header.keySet()), JsonUtil.toJson(queryParams), JsonUtil.toJson(body));
            String resp = HttpClientUtil.sendPost(url, header, queryParams, body, CHARSET);
            log.error("海康云眸请求 结束 : POST cid: {}  resp: {}", cid, resp);
            HikYunMouResponse data = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouResponse>() {
            }.getType());
            return data;
        } catch (Exception e) {
            return HikYunMouResponse.error(e.getMessage());
        }
    }

    /**
     * Typed form post; the reply's data goes through the same JSON round trip into clazz.
     */
    protected <T> HikYunMouResponse<T> httpPost(Long cid, String url, Map<String, String> params, Class<T> clazz) {
        List<NameValuePair> body = _generateNameValuePair(params);
        List<NameValuePair> queryParams = _generateNameValuePair(params);
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            log.error("海康云眸请求 开始 : POST cid: {} url : {}  header: {} queryParams: {} body: {}", cid, url, JsonUtil.toJson(header.keySet()), JsonUtil.toJson(queryParams), JsonUtil.toJson(body));
            String resp = HttpClientUtil.sendPost(url, header, queryParams, body, CHARSET);
            log.error("海康云眸请求 结束 : POST cid: {}  resp: {}", cid, resp);
            HikYunMouResponse response = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouResponse>() {
            }.getType());
            response.setData(_parseData(response.getData(), clazz));
            return response;
        } catch (Exception e) {
            return HikYunMouResponse.error(e.getMessage());
        }
    }

    /**
     * Like the typed form post, but the reply is a list wrapper and its data is converted element
     * by element into clazz.
     */
    protected <T> HikYunMouListResponse<T> httpPostList(Long cid, String url, Map<String, String> params, Class<T> clazz) {
        List<NameValuePair> body = _generateNameValuePair(params);
        List<NameValuePair> queryParams = _generateNameValuePair(params);
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            log.error("海康云眸请求 开始 : POST cid: {} url : {} header: {} queryParams: {} body: {}", cid, url, JsonUtil.toJson(header.keySet()), JsonUtil.toJson(queryParams), JsonUtil.toJson(body));
            String resp = HttpClientUtil.sendPost(url, header, queryParams, body, CHARSET);
            log.error("海康云眸请求 结束 : POST cid: {}  resp: {}", cid, resp);
            HikYunMouListResponse data = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouListResponse>() {
            }.getType());
            data.setData(_parseData(data.getData(), clazz));
            return data;
        } catch (Exception e) {
            return HikYunMouListResponse.error(e.getMessage());
        }
    }

    /**
     * GET with params only in the query string; the list data is converted into elements of clazz.
     */
    protected <T> HikYunMouListResponse<T> httpGetList(Long cid, String url, Map<String, String> params, Class<T> clazz) {
        List<NameValuePair> queryParams = _generateNameValuePair(params);
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            log.error("海康云眸请求 开始 : GET cid: {} url : {} header: {} queryParams: {} ", cid, url, JsonUtil.toJson(header.keySet()), JsonUtil.toJson(queryParams));
            String resp = HttpClientUtil.sendGet(url, header, queryParams, CHARSET);
            log.error("海康云眸请求 结束 : GET cid: {}  resp: {}", cid, resp);
            HikYunMouListResponse data = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouListResponse>() {
            }.getType());
            data.setData(_parseData(data.getData(), clazz));
            return data;
        } catch (Exception e) {
            return HikYunMouListResponse.error(e.getMessage());
        }
    }

    /**
     * Only the page's rows are converted into clazz. A reply with null data is returned untouched,
     * with no conversion attempted.
     */
    protected <T> HikYunMouPageResponse<T> httpGetPage(Long cid, String url, Map<String, String> params, Class<T> clazz) {
        List<NameValuePair> queryParams = _generateNameValuePair(params);
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            log.error("海康云眸请求 开始 : GET cid: {} url : {} header: {} queryParams: {} ", cid, url, JsonUtil.toJson(header.keySet()), JsonUtil.toJson(queryParams));
            String resp = HttpClientUtil.sendGet(url, header, queryParams, CHARSET);
            log.error("海康云眸请求 结束 : GET cid: {}  resp: {}", cid, resp);
            HikYunMouPageResponse data = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouPageResponse>() {
            }.getType());
            if (data.getData() != null) {
                data.getData().setRows(_parseData(data.getData().getRows(), clazz));
            }
            return data;
        } catch (Exception e) {
            return HikYunMouPageResponse.error(e.getMessage());
        }
    }

    /**
     * GET whose single data object is converted into clazz.
     */
    protected <T> HikYunMouResponse<T> httpGet(Long cid, String url, Map<String, String> params, Class<T> clazz) {
        List<NameValuePair> queryParams = _generateNameValuePair(params);
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            log.error("海康云眸请求 开始 : GET cid: {} url : {} header: {} queryParams: {} ", cid, url, JsonUtil.toJson(header.keySet()), JsonUtil.toJson(queryParams));
            String resp = HttpClientUtil.sendGet(url, header, queryParams, CHARSET);
            log.error("海康云眸请求 结束 : GET cid: {}  resp: {}", cid, resp);
            HikYunMouResponse data = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouResponse>() {
            }.getType());
            data.setData(_parseData(data.getData(), clazz));
            return data;
        } catch (Exception e) {
            return HikYunMouResponse.error(e.getMessage());
        }
    }

    /**
     * DELETE with params in the query string; the reply stays in untyped form.
     */
    protected HikYunMouResponse httpDelete(Long cid, String url, Map<String, String> params) {
        List<NameValuePair> queryParams = _generateNameValuePair(params);
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            log.error("海康云眸请求 开始 : DELETE cid: {} url : {} header: {} queryParams: {} ", cid, url, JsonUtil.toJson(header.keySet()), JsonUtil.toJson(queryParams));
            String resp = HttpClientUtil.sendDelete(url, header, queryParams, CHARSET);
            log.error("海康云眸请求 结束 : DELETE cid: {}  resp: {}", cid, resp);
            HikYunMouResponse data = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouResponse>() {
            }.getType());
            return data;
        } catch (Exception e) {
            return HikYunMouResponse.error(e.getMessage());
        }
    }

    /**
     * Overload picked when the argument's static type is List. For example, a list of two maps is
     * written to JSON and read back by fromJson4List as two clazz instances.
     */
    private <T> List<T> _parseData(List obj, Class<T> clazz) {
        String s = GsonUtil.toJson(obj);
        return GsonUtil.fromJson4List(s, clazz);
    }

    /**
     * Overload for any other static type: serializes to JSON and reads the result back as one
     * clazz instance.
     */
    private <T> T _parseData(Object obj, Class<T> clazz) {
        String s = GsonUtil.toJson(obj);
        return GsonUtil.fromJson(s, clazz);
    }

    /**
     * PUT sends params twice: as query parameters and as a JSON object body built from the same
     * map.
     */
    protected HikYunMouResponse httpPut(Long cid, String url, Map<String, String> params) {
        List<NameValuePair> queryParams = _generateNameValuePair(params);
        try {
            url = _url(url);
            Map<String, String> header = _getHeader(cid);
            log.error("海康云眸请求 开始 : PUT cid: {} url : {} header: {} queryParams: {} ", cid, url, JsonUtil.toJson(header.keySet()), JsonUtil.toJson(queryParams));
            String resp = HttpClientUtil.sendPut(url, header, queryParams, GsonUtil.toJson(params), CHARSET);
            log.error("海康云眸请求 结束 : PUT cid: {}  resp: {}", cid, resp);
            HikYunMouResponse data = GsonUtil.fromJsonTry(resp, new TypeToken<HikYunMouResponse>() {
            }.getType());
            return data;
        } catch (Exception e) {
            return HikYunMouResponse.error(e.getMessage());
        }
    }


    /**
     * A URL made of HIK_YUM_MOU_DOMAIN followed by /v1/x becomes domain followed by /v1/x. A URL
     * with any other start, including a bare path, passes through unchanged. A null url throws,
     * and the caller's catch reports it as an error.
     */
    private String _url(String url) {
        return url.startsWith(HIK_YUM_MOU_DOMAIN) ? domain + url.substring(HIK_YUM_MOU_DOMAIN.length()) : url;
    }

    /**
     * Converts each map entry into a NameValuePair in the map's iteration order. A null or empty
     * map returns the shared immutable empty list, so callers must not add to the result.
     */
    private List<NameValuePair> _generateNameValuePair(Map<String, String> params) {
        if (MapUtils.isEmpty(params)) return Collections.EMPTY_LIST;

        List<NameValuePair> queryParams = new ArrayList<>();
        Set<Map.Entry<String, String>> entries = params.entrySet();
        for (Map.Entry<String, String> item : entries) {
            NameValuePair pair = new NameValuePair();
            pair.setName(item.getKey());
            pair.setValue(item.getValue());
            queryParams.add(pair);
        }

        return queryParams;
    }


}
