/*
 * Transport for the remote OP API. doPost looks up the cid's app record, gets an access token,
 * prefixes the configured domain to the given uri and posts the body as JSON with an Auth-Token
 * header. Tokens are cached in Redis per cid and reused until the key expires. On a miss,
 * doPostOnly posts appId and appSecret to the token endpoint with no auth header, and the returned
 * token is stored for its returned lifetime. Non-2xx HTTP statuses are logged and raised as
 * CmdClientException; callers check the success flag inside the body.
 */
package com.drararix.pti.device.platform.moredian.op;

import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.GsonUtil;
import com.drararix.pti.device.annotation.MDOPApiLog;
import com.drararix.pti.device.biz.core.app.DeviceAppService;
import com.drararix.pti.device.commons.cons.core.AMProtocolType;
import com.drararix.pti.device.domain.dto.app.DeviceAppDTO;
import com.drararix.pti.device.ex.CmdClientException;
import com.drararix.pti.device.platform.moredian.MoreDianAbstractApi;
import com.drararix.pti.device.platform.moredian.op.cons.MDOPUri;
import com.drararix.pti.device.platform.moredian.op.req.MDOPAccessTokenReq;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPAccessToken;
import com.drararix.pti.device.platform.moredian.op.resp.MDOPResp;
import com.drararix.pti.device.platform.moredian.token.AccessTokenObj;

import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.data.redis.core.ValueOperations;
import org.springframework.stereotype.Service;

@Service
public class MDOPBaseApi extends MoreDianAbstractApi {
    private static final Logger log = LoggerFactory.getLogger(MDOPBaseApi.class);

    /**
     * The protocol type selects the app record and is part of the Redis key.
     */
    protected static final AMProtocolType amType = AMProtocolType.MORE_DIAN;

    @Autowired
    private DeviceAppService appService;
    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    protected AccessTokenObj getAccessToken(Long cid) {
        // The app record is read on every call, even on a cache hit, because its domain is needed
        // to build each URL.
        final DeviceAppDTO dto = appService.findOne(cid, amType);
        if (dto == null) {
            throw new BizException("未配置魔点APP信息");
        }

        final String domain = dto.getDomain();
        if (Argument.isBlank(domain)) {
            throw new BizException("未配置魔点本地化域名");
        }

        // Example: for cid 42 the key is pti:device:, then the enum's string form, then
        // :42:access_token.
        final String key = "pti:device:" + amType + ":" + cid + ":access_token";
        final ValueOperations valueOperations = redisTemplate.opsForValue();
        Object obj = valueOperations.get(key);
        // Only a String value counts as a cache hit; anything else under the key falls through to
        // a fresh token request. The domain still comes from the current app record, so a changed
        // domain applies while a cached token is reused.
        if (obj != null && obj instanceof String) {
            final String accessToken = (String) obj;
            return new AccessTokenObj(accessToken, domain);
        }

        final MDOPAccessTokenReq request = new MDOPAccessTokenReq(dto.getAppId(),
                dto.getAppSecret());
        // The token call uses doPostOnly because doPost would call getAccessToken again and
        // recurse; the full URL is therefore built here.
        final String result = doPostOnly(cid, domain + MDOPUri.ACCESS_TOKEN_GET, request);
        final MDOPResp<MDOPAccessToken> resp = JSON.parseObject(result, new TypeReference<MDOPResp<MDOPAccessToken>>() {
        });
        if (!resp.isSuccess()) {
            throw new CmdClientException(resp.getMessage());
        }

        final MDOPAccessToken accessToken = resp.getData();
        // A successful envelope with no data or a blank token is still treated as failure, so no
        // empty token is cached.
        if (accessToken == null || Argument.isBlank(accessToken.getAppToken())) {
            throw new CmdClientException("获取魔点OP_accessToken为空");
        }

        // The expires value is taken as seconds; for example, 7200 keeps the token for two hours
        // before the next call fetches a new one.
        redisTemplate.opsForValue().set(key, accessToken.getAppToken(), accessToken.getExpires(), TimeUnit.SECONDS);
        return new AccessTokenObj(accessToken.getAppToken(), domain);
    }

    @MDOPApiLog
    public String doPostOnly(Long cid, String url, Object requestBody) {

        // No auth header is added, so the url must already be absolute.
        final HttpResponse response = HttpUtil.createPost(url)
                .body(GsonUtil.toJson(requestBody))
                .execute();
        // isOk accepts only 2xx statuses; on failure the cid and status are logged and the
        // response body is discarded.
        if (!response.isOk()) {
            log.error("moredian_request_failed cid: {} url: {} statusCode: {} ", cid, url, response.getStatus());
            throw new CmdClientException("调用魔点OP_API失败");
        }

        return response.body();
    }

    @Override
    @MDOPApiLog
    public String doPost(Long cid, String uri, Object requestBody) {

        final AccessTokenObj accessToken = getAccessToken(cid);

        // uri is a path appended to the domain, so it has to start with whatever separator the
        // domain lacks.
        final String url = accessToken.getDomain() + uri;

        final HttpResponse response = HttpUtil.createPost(url)
                .header("Auth-Token", accessToken.getAccessToken())
                .body(GsonUtil.toJson(requestBody))
                .execute();
        if (!response.isOk()) {
            log.error("moredian_op_request_failed url: {} statusCode: {} ", url, response.getStatus());
            throw new CmdClientException("调用魔点OP_API失败");
        }

        final String body = response.body();
        // Successful calls are logged at info level with the serialized request and the raw reply.
        log.info("moredian_op_response url : {} , params: {} result : {}", url, GsonUtil.toJson(requestBody), body);
        return body;
    }

}
