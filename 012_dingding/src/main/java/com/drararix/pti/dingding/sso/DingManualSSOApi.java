/*
 * Declares two GET endpoints for manual sign-in, both hidden from Swagger: one builds a login
 * address, the other jumps to a page.
 */
package com.drararix.pti.dingding.sso;

import com.drararix.pti.dingding.domain.request.sso.ManualLoginRequest;
import com.drararix.pti.dingding.domain.request.sso.ManualLoginUrlRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Both request objects bind from query parameters, and the raw ResponseEntity lets the
 * implementation choose status and headers.
 */
public interface DingManualSSOApi {

    /**
     * 手动操作跳转到某个页面
     *
     * @param manualLoginRequest
     * @return
     */
    @GetMapping(value = "/ssowq/ding/manualLogin")
    @ApiIgnore
    ResponseEntity manualLogin(ManualLoginRequest manualLoginRequest);


    /**
     * 手动操作生成登录地址
     *
     * @param manualLoginUrlRequest
     * @return
     */
    @GetMapping(value = "/ssowq/ding/generateManualLoginUrl")
    @ApiIgnore
    ResponseEntity generateManualLoginUrl(ManualLoginUrlRequest manualLoginUrlRequest);
}
