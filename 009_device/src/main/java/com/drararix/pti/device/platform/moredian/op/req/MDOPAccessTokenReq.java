/*
 * Token request that carries an app id and secret, which can be set together through the
 * two-argument constructor.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import lombok.Data;

@Data
public class MDOPAccessTokenReq {
    private String appId;
    private String appSecret;

    public MDOPAccessTokenReq() {
    }

    public MDOPAccessTokenReq(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }
}
