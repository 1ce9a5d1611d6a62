/*
 * Declares one back-office call that clears the DingTalk credentials for the company in a request,
 * answering with a Boolean.
 */
package com.drararix.pti.dingding.biz.facade.bops;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.bops.DingTokenClearRequest;

public interface DingTokenBopsFacade {

    /**
     * 清除钉钉敏感凭证
     */
    Response<Boolean> clearDingToken(DingTokenClearRequest request);
}
