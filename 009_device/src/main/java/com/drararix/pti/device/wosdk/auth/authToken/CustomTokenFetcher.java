/*
 * Caller-supplied token source that ApiKeyAuth asks for on header-authenticated requests.
 */
package com.drararix.pti.device.wosdk.auth.authToken;

public interface CustomTokenFetcher {
    String getToken();

}
