/*
 * Contract for platform clients: resolve a per-cid access token with its domain, and post request
 * bodies.
 */
package com.drararix.pti.device.platform.moredian;

import com.drararix.pti.device.platform.moredian.token.AccessTokenObj;

public abstract class MoreDianAbstractApi {

    protected abstract AccessTokenObj getAccessToken(Long cid);

    protected abstract String doPost(Long cid, String url, Object requestBody);

}
