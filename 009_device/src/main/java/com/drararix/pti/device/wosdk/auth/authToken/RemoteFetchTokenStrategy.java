package com.drararix.pti.device.wosdk.auth.authToken;

import com.drararix.pti.device.wosdk.ApiClient;
import com.drararix.pti.device.wosdk.api.TokenControllerApi;
import com.drararix.pti.device.wosdk.auth.TokenAuth;
import com.drararix.pti.device.wosdk.model.Resultstring;

/**
 * The timestamp and sign are fixed when the object is built, so each instance stands for one
 * signed fetch.
 */
public class RemoteFetchTokenStrategy implements FetchTokenStrategy {
    private final AppAuthParam appAuthParam;
    private final String timestamp;
    private final String sign;
    private TokenControllerApi tokenApi;

    public RemoteFetchTokenStrategy(AppAuthParam appAuthParam, String timestamp, String sign) {
        this.appAuthParam = appAuthParam;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    @Override
    public String fetch() {
        // A fresh client is built for each fetch. It is authorised with the app key, timestamp and
        // sign rather than a token.
        ApiClient apiClient = new ApiClient<>();
        apiClient.addAuthorization("authToken", new TokenAuth());
        apiClient.setAuthApiKey(appAuthParam.getAppKey(), String.valueOf(timestamp), sign);
        tokenApi = (TokenControllerApi) apiClient.buildClient(TokenControllerApi.class);

        final Resultstring result = tokenApi.authUsingGET(appAuthParam.getAppId());
        // A result of 0 means failure. The error is thrown, so the token held from an earlier fetch
        // stays, and TokenFetcher records it so that a getToken waiting for a first token throws it.
        if (result.getResult() == (byte) 0) {
            throw new SdkException(result.getCode(), result.getMsg());
        }
        return result.getData();
    }
}
