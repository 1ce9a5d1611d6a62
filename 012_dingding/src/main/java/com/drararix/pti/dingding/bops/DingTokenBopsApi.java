/*
 * Declares a hidden GET endpoint for clearing a stored DingTalk token.
 */
package com.drararix.pti.dingding.bops;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.domain.request.bops.DingTokenClearRequest;

import org.springframework.web.bind.annotation.GetMapping;

import springfox.documentation.annotations.ApiIgnore;

public interface DingTokenBopsApi {

    /**
     * 清除钉钉token
     */
    @GetMapping("/bops/token/clear")
    @ApiIgnore
    Response<?> clearDingToken(DingTokenClearRequest request);

}
