/*
 * Implements credential clearing by passing the request's cid to
 * DingDevTokenService.clearTokenRedis and wrapping the Boolean it returns in a success Response.
 */
package com.drararix.pti.dingding.biz.facade.bops.impl;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.bops.DingTokenBopsFacade;
import com.drararix.pti.dingding.domain.request.bops.DingTokenClearRequest;
import com.drararix.pti.dingding.sync.wqdd.DingDevTokenService;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DingTokenBopsFacadeImpl implements DingTokenBopsFacade {

    private static final Logger log = LoggerFactory.getLogger(DingTokenBopsFacadeImpl.class);
    @Resource
    private DingDevTokenService dingDevTokenService;

    @Override
    public Response<Boolean> clearDingToken(DingTokenClearRequest request) {
        // The outcome shows only in the Boolean payload, because the response is built with
        // success whether or not anything was cleared.
        return Response.success(dingDevTokenService.clearTokenRedis(request.getCid()));
    }
}
