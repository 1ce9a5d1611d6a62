/*
 * Exposes the DingTalk single sign-on endpoints by passing each request to DingSSOFacade and
 * turning its Response into an HTTP answer. generateCode redirects the browser to the URL the
 * facade builds. auth returns the linked employee that the facade resolves from the code. In both,
 * a failed facade result becomes a 400 whose body is that Response.
 */
package com.drararix.pti.dingding.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.dingding.biz.facade.sso.DingSSOFacade;
import com.drararix.pti.dingding.dal.model.LinkEmpDO;
import com.drararix.pti.dingding.domain.request.sso.CodeAuthRequest;
import com.drararix.pti.dingding.domain.request.sso.GenerateCodeRequest;
import com.drararix.pti.dingding.sso.DingSSOApi;

import java.net.URI;

import javax.annotation.Resource;

import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.RestController;

/**
 * DingTalk single sign-on: redirect to DingTalk's code page, then resolve the code to the linked
 * employee.
 */
@RestController
public class DingSSOController implements DingSSOApi {

    @Resource
    private DingSSOFacade dingSSOFacade;

    @Override
    public ResponseEntity generateCode(GenerateCodeRequest generateCodeRequest) {
        Response<String> response = dingSSOFacade.getGenerateCodeUrl(generateCodeRequest);
        if (!response.isSuccess()) {
            return ResponseEntity.badRequest().body(response);
        }
        // A successful result's data is used as the redirect target, so it must be a valid
        // absolute URI; URI.create throws IllegalArgumentException on a malformed string.
        return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(response.getData())).build();
    }

    @Override
    public ResponseEntity auth(CodeAuthRequest codeAuthRequest) {
        Response<LinkEmpDO> response = dingSSOFacade.auth(codeAuthRequest);
        return response.isSuccess() ? ResponseEntity.ok(response) : ResponseEntity.badRequest().body(response);
    }
}
