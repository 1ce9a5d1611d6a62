/*
 * Fetches an access token from the remote aiot auth endpoint for the app bound to the current
 * thread's YufanUser. It signs the app key and a millisecond timestamp with the app secret through
 * MD5, and sends key, timestamp and sign as query parameters through RestTemplate. The response's
 * "data" value comes back as the token. A YufanUser with credentials must already be set on the
 * thread, as YufanApiAspect does before api-package methods whose first argument is a positive
 * Long.
 */
package com.drararix.pti.device.platform.yufan.api;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.commons.util.JsonUtil;
import com.drararix.pti.device.platform.yufan.user.YufanUser;
import com.drararix.pti.device.wosdk.MD5Util;
import com.drararix.pti.device.wosdk.auth.authToken.CustomTokenFetcher;
import com.drararix.pti.device.wosdk.auth.authToken.YuFanAiotException;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * 宇泛 aiot 认证 token
 */
@Service
public class YuFanAiotTokenService extends YuFanAbstractTokenService implements CustomTokenFetcher {

    @Autowired
    private RestTemplate restTemplate;
    /**
     * Uses the default in the placeholder when the yufan.aiot.base-url property is not set.
     */
    @Value("${yufan.aiot.base-url:https://uface.aiot.uni-ubi.com}")
    private String aiotBaseUrl;

    @Override
    public String getToken() {
        YufanUser user = YufanUser.getCurrentUser();
        if (user == null) {
            throw new BizException("未获取到当前宇泛应用信息");
        }
        String appKey = user.getAppKey();
        String appSecret = user.getAppSecret();
        String appId = user.getAppId();

        // 使用13位毫秒时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The signed string is the key, the timestamp and the secret joined in that order with no
        // separators.
        String sign = MD5Util.encryption(appKey + timestamp + appSecret);

        // The map keys match the {accessKey}, {unixTime} and {sign} placeholders in the URL
        // template, which RestTemplate fills in by name.
        Map<String, String> pathVariable = new HashMap<>(4);
        pathVariable.put("accessKey", appKey);
        pathVariable.put("unixTime", timestamp);
        pathVariable.put("sign", sign);

        ResponseEntity<Map> tokenResponse = restTemplate.getForEntity(aiotBaseUrl + "/auth?accessKey={accessKey}&unixTime={unixTime}&sign={sign}",
                Map.class, pathVariable);
        if (!tokenResponse.getStatusCode().is2xxSuccessful()) {
            throw YuFanAiotException.REQUEST_ERROR.exception();
        }
        if (Argument.isNull(tokenResponse.getBody()) || tokenResponse.getBody().isEmpty()) {
            throw YuFanAiotException.REQUEST_TOKEN_EMPTY.exception();
        }
        // The check is on the string form, so both the number 1 and the string "1" pass; any other
        // result puts the whole body, as JSON, into the exception.
        if (Argument.isNull(tokenResponse.getBody().get("result")) || !"1".equals(tokenResponse.getBody().get("result").toString())) {
            throw YuFanAiotException.REQUEST_TOKEN_ERROR.exception(JsonUtil.toJson(tokenResponse.getBody()));
        }
        Object data = tokenResponse.getBody().get("data");
        // A missing or blank data value is treated like an empty body and throws
        // REQUEST_TOKEN_EMPTY.
        if (Argument.isNotNull(data) && Argument.isNotBlank(data.toString())) {
            return data.toString();
        }
        throw YuFanAiotException.REQUEST_TOKEN_EMPTY.exception();
    }

}
