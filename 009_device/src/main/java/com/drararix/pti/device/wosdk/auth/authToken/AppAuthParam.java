/*
 * Holds an app key, secret and id; the three-argument constructor takes them in the order key,
 * secret, id.
 */
package com.drararix.pti.device.wosdk.auth.authToken;

import lombok.Data;

@Data
public class AppAuthParam {
    private String appKey;
    private String appSecret;
    private String appId;

    public AppAuthParam() {
    }

    public AppAuthParam(String appKey, String appSecret, String appId) {
        this.appKey = appKey;
        this.appSecret = appSecret;
        this.appId = appId;
    }
}
