/*
 * Declares the two GET endpoints of the DingTalk sign-on exchange. generateCode runs first at
 * /ssowq/checkLogin and hands off to DingTalk, then DingTalk calls auth with the code.
 */
package com.drararix.pti.dingding.sso;

import com.drararix.pti.dingding.domain.request.sso.CodeAuthRequest;
import com.drararix.pti.dingding.domain.request.sso.GenerateCodeRequest;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;

import springfox.documentation.annotations.ApiIgnore;

/**
 * Raw ResponseEntity returns let each handler set the status and headers a jump needs.
 */
public interface DingSSOApi {


    /**
     * SSO跳转到钉钉进行登录， 生成登录code，并跳转到钉钉
     *
     * @param generateCodeRequest
     */
    @GetMapping(value = "/ssowq/checkLogin")
    @ApiIgnore
    ResponseEntity generateCode(GenerateCodeRequest generateCodeRequest);


    /**
     * 钉钉向SSO确认code
     * 记录钉钉用户身份，生成SSO用户登录信息，同时将code返回给钉钉
     *
     * @param codeAuthRequest
     */
    @GetMapping(value = "/ssowq/ding/code/auth")
    @ApiIgnore
    ResponseEntity auth(CodeAuthRequest codeAuthRequest);

}
