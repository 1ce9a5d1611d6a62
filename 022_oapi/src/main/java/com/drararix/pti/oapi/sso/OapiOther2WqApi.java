/*
 * Declares a Feign client for the single-sign-on handoff. One call gets an authorization code for
 * an employee identifier, one turns such a code into a target URL response, and one maps an OAuth
 * code back to an employee number.
 */
package com.drararix.pti.oapi.sso;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.oapi.domain.request.sso.OapiGetEmployeeCodeByOauthCodeWqRequest;
import com.drararix.pti.oapi.domain.request.sso.OapiOther2WqAuthRequest;
import com.drararix.pti.oapi.domain.request.sso.OapiOther2WqRequest;
import com.drararix.pti.oapi.domain.respdto.sso.OapiSsoCodeRespDTO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import org.springframework.cloud.openfeign.FeignClient;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;

import springfox.documentation.annotations.ApiIgnore;

@Api(value = "免登人效云", tags = "10.免登人效云")
@FeignClient(name = "pti-oapi")
public interface OapiOther2WqApi  {

    @ApiOperation(value = "获取授权code", httpMethod = "POST", response = OapiSsoCodeRespDTO.class, responseContainer = "")
    @PostMapping(value = "/sso/towoqu/code/get")
    @ApiImplicitParams({
            // ssoId is the required identifier the login is linked to, such as an employee number;
            // url is an optional relative path to open after login.
            @ApiImplicitParam(name = "ssoId", value = "免登关联的id,比如工号", required = true, dataType = "String", paramType = "body"),
            @ApiImplicitParam(name = "url", value = "免登后跳转的url(相对路径)", required = false, dataType = "String", paramType = "body"),
    })
    public Response<?> getCode(OapiOther2WqRequest oapiOther2WqRequest);

    /**
     * Hidden from the Swagger docs and typed as a raw ResponseEntity, so the caller gets the
     * status and headers directly instead of a Response wrapper.
     */
    @GetMapping("/sso/towoqu/code/auth")
    @ApiIgnore
    ResponseEntity authCode2Url(OapiOther2WqAuthRequest oapiOther2WeQuAuthRequest);

    @ApiOperation(value = "根据OauthCode查询员工工号", notes = "根据OauthCode查询员工工号")
    @PostMapping("/sso/towoqu/code/getEmployeeCode")
    Response<String> getEmployeeCodeByOauthCode(@RequestBody OapiGetEmployeeCodeByOauthCodeWqRequest request);
}
