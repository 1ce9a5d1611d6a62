/*
 * The methods that return Response wrap the CRM's OAuth steps: a code from a state, then an access
 * token, then a refresh. The corp access token comes back unwrapped, and removeCorpAccessToken
 * drops it.
 */
package com.drararix.pti.ztrip.crm;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.ztrip.crm.domain.req.AccessTokenReq;
import com.drararix.pti.ztrip.crm.domain.req.RefreshTokenReq;
import com.drararix.pti.ztrip.crm.domain.resp.AccessTokenResp;
import com.drararix.pti.ztrip.crm.domain.resp.CorpAccessTokenResp;
import com.drararix.pti.ztrip.crm.domain.resp.RefreshTokenResp;

/**
 * CRM app authorization: OAuth code and tokens, and the cached corp access token.
 */
public interface IAppAuthorizationService {

    Response<String> getCode(String state);

    Response<AccessTokenResp> getAccessToken(AccessTokenReq accessTokenReq);

    Response<RefreshTokenResp> getRefreshToken(RefreshTokenReq refreshTokenReq);

    /**
     * Returns the bare CorpAccessTokenResp, so callers get no Response status to check.
     */
    CorpAccessTokenResp getCorpAccessToken();

    void removeCorpAccessToken();
}
