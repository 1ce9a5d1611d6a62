/*
 * Fetches a token on the calling thread, with no scheduler or cache. It signs appKey + timestamp +
 * appSecret the same way FetchTokenRunnable does and calls the token endpoint through a freshly
 * built client.
 */
package com.drararix.pti.device.wosdk.auth.authToken;

import com.drararix.pti.device.wosdk.ApiClient;
import com.drararix.pti.device.wosdk.MD5Util;
import com.drararix.pti.device.wosdk.api.TokenControllerApi;
import com.drararix.pti.device.wosdk.auth.TokenAuth;
import com.drararix.pti.device.wosdk.model.Resultstring;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenFetcherNoRunnable {
    private static final Logger log = LoggerFactory.getLogger(TokenFetcherNoRunnable.class);

    public static String getToken(AppAuthParam appAuthParam){
        String timestamp = String.valueOf(System.currentTimeMillis());
        final String sign = MD5Util.encryption(appAuthParam.getAppKey() + timestamp + appAuthParam.getAppSecret());

        ApiClient apiClient = new ApiClient<>();
        apiClient.addAuthorization("authToken", new TokenAuth());
        apiClient.setAuthApiKey(appAuthParam.getAppKey(), String.valueOf(timestamp), sign);
        final TokenControllerApi tokenApi = (TokenControllerApi) apiClient.buildClient(TokenControllerApi.class);

        final Resultstring result = tokenApi.authUsingGET(appAuthParam.getAppId());
        // On a failed result the error is logged and handed to TokenFetcher, so a
        // TokenFetcher.getToken still waiting for its first token throws it. Nothing is thrown
        // here, and getData is returned as it is.
        if (result.getResult() == (byte) 0) {
            log.error("yufan_getToken_failed url: /v1/{appId}/auth appId: {}",appAuthParam.getAppId());
            TokenFetcher.setExceptionOnRun(new SdkException(result.getCode(), result.getMsg()));
        }
        return result.getData();
    }
}
