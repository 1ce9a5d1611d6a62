/*
 * Supplies access tokens for the current app. It reads them from Redis and fetches a new one only
 * on a cache miss. getToken needs YufanUser.getCurrentUser() to provide the app key, secret and
 * id, and it caches a fetched token under a key built from the app id.
 */
package com.drararix.pti.device.platform.yufan.api;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.lang.Argument;
import com.drararix.pti.device.commons.cons.RedisCacheEnum;
import com.drararix.pti.device.platform.yufan.user.YufanUser;
import com.drararix.pti.device.wosdk.auth.authToken.AppAuthParam;
import com.drararix.pti.device.wosdk.auth.authToken.CustomTokenFetcher;
import com.drararix.pti.device.wosdk.auth.authToken.TokenFetcherNoRunnable;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class TokenApiService extends YuFanAbstractTokenService implements CustomTokenFetcher {

    @Autowired
    private RedisTemplate redisTemplate;


    /**
     * 获取宇泛token
     */
    @Override
    public String getToken() {
        // Without a current user there is no app id or credentials, so a BizException is thrown.
        YufanUser user = YufanUser.getCurrentUser();
        if (user == null) {
            throw new BizException("未获取到当前宇泛应用信息");
        }
        String appKey = user.getAppKey();
        String appSecret = user.getAppSecret();
        String appId = user.getAppId();
        String token = (String)redisTemplate.opsForValue().get(getCacheKey(appId));
        if (token == null) {
            // On a cache miss, fetch a token with the app credentials, reject a blank result, then
            // store the token with the expiry taken from YUFAN_TOKEN.
            AppAuthParam appAuthParam = new AppAuthParam(appKey, appSecret, appId);
            token = TokenFetcherNoRunnable.getToken(appAuthParam);
            if (Argument.isBlank(token)) {
                throw new BizException("获取宇泛token失败");
            }
            RedisCacheEnum tokenCache = RedisCacheEnum.YUFAN_TOKEN;
            redisTemplate.opsForValue().set(getCacheKey(appId), token, tokenCache.getTime(), tokenCache.getTimeUnit());
        }
        return token;
    }

    /**
     * Prefixes the app id with the enum's code, so each app id gets its own cache entry.
     */
    private String getCacheKey(String appId) {
        return RedisCacheEnum.YUFAN_TOKEN.getCode() + appId;
    }
}
