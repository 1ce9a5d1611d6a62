/*
 * Handles both legs of an OAuth2 authorization-code login for a company identified by a path code:
 * getAuth sends the user to the authorization server, and authCallback receives its redirect. Both
 * resolve the company config through SsoCompanyConverter and answer an unknown code with an
 * escaped error message. Otherwise they hand a context carrying cid, request and response to an
 * ISsoOauth2Extend extension, which produces the actual response.
 */
package com.drararix.pti.esb.sso.controller;

import com.drararix.pti.esb.groovy.IExtendService;
import com.drararix.pti.esb.groovy.eapi.sso.ISsoOauth2Extend;
import com.drararix.pti.esb.groovy.eapi.sso.context.SsoOauth2CallbackContext;
import com.drararix.pti.esb.groovy.eapi.sso.context.SsoOauth2GetAuthContext;
import com.drararix.pti.esb.sso.SsoCommonService;
import com.drararix.pti.esb.sso.facade.SsoCompanyConverter;
import com.drararix.pti.esb.sync.dal.model.EsbSsoCompanyDO;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.HtmlUtils;

/**
 * oauth2授权码模式登录
 **/
@Api(value = "oauth2授权码模式登录", tags = "oauth2授权码模式登录")
@RestController
public class Oauth2Controller {

    private static final Logger log = LoggerFactory.getLogger(Oauth2Controller.class);
    @Resource
    private IExtendService extendService;
    @Resource
    private SsoCompanyConverter converter;
    @Resource
    private SsoCommonService ssoCommonService;

    @SneakyThrows
    @RequestMapping("/esb/sso/oauth2/getauth/{code}")
    @ApiOperation("构造授权服务器授权链接并重定向")
    public void getAuth(@PathVariable String code, HttpServletRequest request, HttpServletResponse response) {
        EsbSsoCompanyDO companyConfig = converter.getCompanyConfig(code);
        if (companyConfig == null) {
            // The code is echoed HTML-escaped because writeAndFlush sends text/html.
            ssoCommonService.writeAndFlush(response, "illegal code:" + HtmlUtils.htmlEscape(code));
            return;
        }
        long cid = companyConfig.getCid();
        SsoOauth2GetAuthContext context = new SsoOauth2GetAuthContext();
        context.setCid(cid);
        context.setRequest(request);
        context.setResponse(response);
        // A configured fullClassName selects a specific extension implementation; otherwise the
        // extension service chooses one by cid alone.
        if (StringUtils.isNotBlank(companyConfig.getFullClassName())) {
            extendService.execute(cid, companyConfig.getFullClassName(), ISsoOauth2Extend.class, context);
        } else {
            extendService.execute(cid, ISsoOauth2Extend.class, context);
        }
    }

    /**
     * Mirrors getAuth but passes a callback context, so the same extension can tell the two legs
     * apart and read the callback request.
     */
    @SneakyThrows
    @ApiOperation("接收授权服务器回调")
    @RequestMapping("/esb/sso/oauth2/callback/{code}")
    public void authCallback(@PathVariable String code, HttpServletRequest request, HttpServletResponse response) {
        EsbSsoCompanyDO companyConfig = converter.getCompanyConfig(code);
        if (companyConfig == null) {
            ssoCommonService.writeAndFlush(response, "illegal code:" + HtmlUtils.htmlEscape(code));
            return;
        }
        long cid = companyConfig.getCid();
        SsoOauth2CallbackContext context = new SsoOauth2CallbackContext();
        context.setCid(cid);
        context.setRequest(request);
        context.setResponse(response);
        if (StringUtils.isNotBlank(companyConfig.getFullClassName())) {
            extendService.execute(cid, companyConfig.getFullClassName(), ISsoOauth2Extend.class, context);
        } else {
            extendService.execute(cid, ISsoOauth2Extend.class, context);
        }
    }


}
