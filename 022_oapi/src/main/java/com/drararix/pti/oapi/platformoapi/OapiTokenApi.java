/*
 * Feign client for the token endpoints of pti-oapi: issue a token for a caller or an ISV,
 * invalidate one, check one, and query authorisation status. The issue and status calls send JSON
 * bodies. The invalid and auth calls send @Validated arguments without @RequestBody, which Feign
 * posts as the body of an unannotated parameter.
 */
package com.drararix.pti.oapi.platformoapi;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.dto.token.TokenAuthDTO;
import com.drararix.pti.oapi.domain.dto.token.TokenGetDTO;
import com.drararix.pti.oapi.domain.request.token.IsvTokenGetRequest;
import com.drararix.pti.oapi.domain.request.token.TokenAuthRequest;
import com.drararix.pti.oapi.domain.request.token.TokenGetRequest;
import com.drararix.pti.oapi.domain.request.token.TokenInvalidRequest;
import com.drararix.pti.oapi.domain.request.token.TokenQueryRequest;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import springfox.documentation.annotations.ApiIgnore;

@Api(value = "Token管理", tags = "1.Token管理")
@FeignClient(name = "pti-oapi")
public interface OapiTokenApi {

    /**
     * The documented notes say a token lasts about 7200 seconds and that calling again before
     * expiry renews it. Callers should therefore refresh within that window.
     */
    @PostMapping(value = "/token/get")
    @ApiOperation(value = "获取token",
            httpMethod = "POST",
            notes = "获取token，根据token调用其他OAPI接口,有效期一般7200秒，调用方需要考虑续期机制，在有效期内重复调用此接口会自动进行续期",
            responseContainer = "Item",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<TokenGetDTO> getToken(@RequestBody TokenGetRequest tokenGetRequest);

    /**
     * Same reply type and notes as getToken; only the path and IsvTokenGetRequest differ.
     */
    @PostMapping(value = "/token/isv/get")
    @ApiOperation(value = "获取isvtoken",
            httpMethod = "POST",
            notes = "获取token，根据token调用其他OAPI接口,有效期一般7200秒，调用方需要考虑续期机制，在有效期内重复调用此接口会自动进行续期",
            responseContainer = "Item",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<TokenGetDTO> getIsvToken(@RequestBody IsvTokenGetRequest isvTokenGetRequest);

    @PostMapping(value = "/token/invalid")
    @ApiOperation(value = "失效token",
            httpMethod = "POST",
            notes = "当token有泄漏风险时，可以调用此接口进行失效当前token")
    Response<String> invalid(@Validated TokenInvalidRequest request);

    @PostMapping(value = "/token/auth")
    @ApiIgnore
    Response<TokenAuthDTO> auth(@Validated TokenAuthRequest request);

    /**
     * Shares the Swagger title of getToken, but its notes describe an authorisation-status query
     * driven by TokenQueryRequest.
     */
    @PostMapping(value = "/token/queryOapiTokenStatus")
    @ApiOperation(value = "获取token",
            httpMethod = "POST",
            notes = "查询授权情况",
            responseContainer = "Item",
            produces = MediaType.APPLICATION_JSON_VALUE)
    Response<TokenAuthDTO> queryOapiTokenStatus(@RequestBody TokenQueryRequest vo);
}
