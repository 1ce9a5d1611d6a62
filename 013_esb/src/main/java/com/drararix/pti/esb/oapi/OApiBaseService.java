/*
 * Base for OAPI callers. getToken fetches an access token using the configured corpId, appKey and
 * appSecret and caches it in Redis, generateUrl appends that token to an endpoint path, and
 * dealResult unwraps the HTTP response or throws. The Redis key is the state shared between these
 * methods: dealResult deletes it when the OAPI reports TOKEN_INVALID, so the next getToken call
 * requests a fresh token.
 */
package com.drararix.pti.esb.oapi;

import com.alibaba.fastjson.JSON;
import com.drararix.commons.ex.BizException;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.esb.config.EsbOapiProperties;
import com.drararix.pti.esb.oapi.cons.OapiReqUrlEnum;
import com.drararix.pti.esb.oapi.cons.OapiRespCodeEnum;
import com.drararix.pti.esb.oapi.dto.OApiTokenResp;
import com.drararix.pti.esb.wqcore.utils.EsbHttpUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class OApiBaseService {

    private static final Logger log = LoggerFactory.getLogger(OApiBaseService.class);

    @Autowired
    protected RedisTemplate redisTemplate;
    @Autowired
    protected EsbOapiProperties esbOapiProperties;
    @Autowired
    protected EsbHttpUtils esbHttpUtils;

    /**
     * The full key is this prefix followed by the corpId, so each corpId has a single cached
     * token.
     */
    private final String REDIS_ESB_OPENAPI_TOKEN_KEY_PRE = "pti:esbOpenApi:token:";

    /**
     * 获取token
     */
    protected String getToken() {
        try {
            String rkey = REDIS_ESB_OPENAPI_TOKEN_KEY_PRE + esbOapiProperties.getCorpId();
            String token = (String) redisTemplate.opsForValue().get(rkey);
            // A cached non-empty token is returned without any HTTP call. Only a cache miss
            // reaches the request below.
            if (StringUtils.isNotEmpty(token)) {
                return token;
            }
            Map<String, Object> params = new HashMap<>(16);
            params.put("corpId", esbOapiProperties.getCorpId());
            params.put("appKey", esbOapiProperties.getAppKey());
            params.put("appSecret", esbOapiProperties.getAppSecret());
            String apiUrl = esbOapiProperties.getHostUrl() + OapiReqUrlEnum.GET_TOKEN_URL.getUrl();

            // 日志中不输出appSecret
            Map<String, Object> logParams = new HashMap<>(params);
            logParams.put("appSecret", "******");
            log.info("====== corpId:{},获取token请求url是={} ,请求参数是={} ======", esbOapiProperties.getCorpId(), apiUrl, JSON.toJSONString(logParams));
            ResponseEntity<OApiBaseResponse> response = esbHttpUtils.postForEntity(apiUrl, params, OApiBaseResponse.class);
            log.info("====== corpId:{},获取token返回报文是 ======", JSON.toJSONString(response));
            // A non-OK status, a null body or a non-success code each return null instead of
            // throwing. generateUrl later turns that null into a BizException.
            if (!HttpStatus.OK.equals(response.getStatusCode())) {
                log.error("====== 请求token获取 网络请求出错======");
                return null;
            }
            OApiBaseResponse body = response.getBody();
            if (Objects.isNull(body)) {
                log.error("====== 请求token获取 请求返回结果异常======");
                return null;
            }
            if (!OapiRespCodeEnum.SUCCESS.getCode().equals(body.getCode())) {
                return null;
            }
            Object data = body.getData();
            // body.getData() is typed Object, so it is written back to JSON and parsed again to
            // read it as OApiTokenResp.
            OApiTokenResp resp = JSON.parseObject(JSON.toJSONString(data), OApiTokenResp.class);
            Integer apiExpiresIn = resp.getExpiresIn();
            // The cache lifetime is 100 seconds shorter than the OAPI's expiry so the cached copy
            // is dropped first. For example, expiresIn 7200 keeps the token in Redis for 7100
            // seconds.
            long realExpiresIn = apiExpiresIn - 100;
            redisTemplate.opsForValue().set(rkey, resp.getToken(), realExpiresIn, TimeUnit.SECONDS);
            return resp.getToken();
        } catch (Exception e) {
            log.error("====== corpId:{},获取token处理异常 ======", ExceptionUtils.getFullStackTrace(e));
            // Redis or HTTP failures inside the try are logged with their stack trace and rethrown
            // as a BizException. The null returns above are not exceptions and pass through
            // unchanged.
            throw new BizException("获取token处理异常");
        }
    }


    /**
     * 生成url的工具方法
     */
    protected String generateUrl(OapiReqUrlEnum urlEnum) {
        String token = getToken();
        if (StringUtils.isEmpty(token)) {
            throw new BizException("token异常，拼接url失败");
        }
        // Builds host plus path plus token. For example, ORG_FIND_ONE gives hostUrl +
        // /v2/api/outer/hr-core/org-find-one?token=abc. The enum paths carry no query string, so
        // the token starts one.
        return esbOapiProperties.getHostUrl() + urlEnum.getUrl() + "?token=" + token;
    }


    /**
     * 处理返回结果的工具方法
     */
    protected Response dealResult(OapiReqUrlEnum urlEnum, ResponseEntity<OApiBaseResponse> result) {
        // Checks run in this order: HTTP status, null body, success code, token-invalid code. Only
        // the success code returns a Response, wrapping body.getData(), and every other case
        // throws a BizException.
        log.info("====== 请求：{},返回报文是{} ======", urlEnum.getDescribe(), JSON.toJSONString(result));
        if (!HttpStatus.OK.equals(result.getStatusCode())) {
            log.error("====== 请求:{} 网络请求出错======", urlEnum.getDescribe());
            throw new BizException(urlEnum.getDescribe()+ "网络请求出错");
        }
        OApiBaseResponse body = result.getBody();
        if (Objects.isNull(body)) {
            log.error("====== 请求:{} 请求返回结果异常======", urlEnum.getDescribe());
            throw new BizException("请求返回结果异常");
        }
        if (OapiRespCodeEnum.SUCCESS.getCode().equals(body.getCode())) {
            Object data = body.getData();
            log.info("====== 数据类型是={} ======", data == null ? null : data.getClass());
            return Response.success(data);
        }
        if (OapiRespCodeEnum.TOKEN_INVALID.getCode().equals(body.getCode())) {
            log.error("====== 请求:{} token失效======", urlEnum.getDescribe());
            // Evicting the cached token makes the next getToken call go back to the OAPI instead
            // of reusing the rejected token. This request itself is not retried.
            redisTemplate.delete(REDIS_ESB_OPENAPI_TOKEN_KEY_PRE + esbOapiProperties.getCorpId());
            throw new BizException("请求OAPI的token失效");
        }
        // Any other code puts the OAPI's msg into the exception text.
        throw new BizException("请求OAPI返回结果异常,错误信息是:" + body.getMsg());
    }

}
