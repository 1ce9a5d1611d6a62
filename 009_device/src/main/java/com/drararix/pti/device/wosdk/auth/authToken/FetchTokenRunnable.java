/*
 * Fetches one token per run by joining appKey, the current millisecond timestamp and appSecret
 * (e.g. "k" + "123" + "s" = "k123s") and passing that to MD5Util.encryption. The result and
 * timestamp go to a new RemoteFetchTokenStrategy.
 */
package com.drararix.pti.device.wosdk.auth.authToken;

import com.drararix.pti.device.wosdk.MD5Util;

public class FetchTokenRunnable implements Runnable {

    /**
     * Volatile so the thread polling getToken sees the write made by the scheduler thread. If a
     * fetch throws, the previous token is kept.
     */
    private volatile String token;

    private AppAuthParam appAuthParam;

    private FetchTokenStrategy fetchTokenStrategy;

    public FetchTokenRunnable(AppAuthParam appAuthParam) {
        this.appAuthParam = appAuthParam;
    }

    @Override
    public void run() {
        this.token = fetchTokenFromRemote();
    }

    private String fetchTokenFromRemote() {
        String timestamp = String.valueOf(System.currentTimeMillis());
        final String sign4Auth = MD5Util.encryption(appAuthParam.getAppKey() + timestamp + appAuthParam.getAppSecret());
        fetchTokenStrategy = new RemoteFetchTokenStrategy(appAuthParam,timestamp,sign4Auth);
        return fetchTokenStrategy.fetch();
    }

    String getToken() {
        return token;
    }
}
