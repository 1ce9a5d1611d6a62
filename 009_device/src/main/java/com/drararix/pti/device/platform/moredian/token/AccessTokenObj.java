/*
 * Pairs an access token with its domain; the constructor takes the token first and then the
 * domain.
 */
package com.drararix.pti.device.platform.moredian.token;

import lombok.Data;

@Data
public class AccessTokenObj {
    private String domain;
    private String accessToken;

    public AccessTokenObj() {
    }

    public AccessTokenObj(String accessToken, String domain) {
        this.accessToken = accessToken;
        this.domain = domain;
    }
}
