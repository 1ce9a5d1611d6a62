/*
 * Single-method contract for obtaining a token string, implemented by RemoteFetchTokenStrategy.
 */
package com.drararix.pti.device.wosdk.auth.authToken;

public interface FetchTokenStrategy {
    /**
     * 获取token
     * @return token
     */
    String fetch();
}
