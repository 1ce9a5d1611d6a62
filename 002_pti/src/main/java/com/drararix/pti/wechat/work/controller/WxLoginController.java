/*
 * Handles WeChat Work web sign-in through three GET endpoints. oauthLogin trades the OAuth code
 * for a corp id and a member, then redirects to the one-time login link. fakeLogin reads the
 * member stored in Redis under that link's code, checks that ru is on the host configured for the
 * company and suite, and logs the member in. It then redirects to ru with the login response's
 * headers. fakeLogin refuses with 403 any code that has no entry under the FAKE_LOGIN_USER_INFO
 * prefix. checkLogin only delegates to the facade.
 */
package com.drararix.pti.wechat.work.controller;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.bo.FakeLoginUserBO;
import com.drararix.pti.wechat.work.biz.cons.RedisCacheEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationConfigService;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.base.WxCpOAuth2Service;
import com.drararix.pti.wechat.work.biz.facade.ILoginFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationConfigDO;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.domain.dto.CheckLoginResultDTO;
import com.drararix.shared.user.commons.cons.LoginType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

import java.net.URI;
import java.util.Objects;

/**
 * 企业微信网页授权登录：/oauthLogin 收企微带回的 code，换成企微成员后跳到免登链接（buildFakeLoginUrl）；
 * /fake/login 凭免登 code 取缓存的登录人，登录蜗趣并带上登录返回的 cookie 跳到 ru（ru 须在该公司配置的移动端首页域名下）；/checkLogin 查企微成员是否可登录
 */
@RestController
public class WxLoginController {

    private static final Logger log = LoggerFactory.getLogger(WxLoginController.class);

    @Autowired
    private ILoginFacade loginFacade;
    @Autowired
    private WxCpOAuth2Service wxCpOAuth2Service;
    @Autowired
    private ApplicationInstallService applicationInstallService;
    @Autowired
    private ApplicationConfigService applicationConfigService;
    /**
     * Raw template: the value stored under the fake-login key must deserialize to a
     * FakeLoginUserBO, or the cast in fakeLogin fails with a ClassCastException.
     */
    @Autowired
    private RedisTemplate redisTemplate;

    @GetMapping("/oauthLogin")
    public ResponseEntity<Void> oauthLogin(@RequestParam String suiteId, @RequestParam String code) {
        // Starts as two nulls so the catch block can tell how far the lookup got. If
        // getUserInfo3rd throws, user[0] is still null and no install is looked up.
        String[] user = new String[2];
        try {
            user = wxCpOAuth2Service.getUserInfo3rd(code, null, suiteId);
            // user[0] goes to buildFakeLoginUrl as the corp id and user[1] as the member. The 302
            // sends the browser on to the one-time login link.
            return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(loginFacade.buildFakeLoginUrl(user[0], user[1], suiteId))).build();
        } catch (Exception e) {
            log.error("oauthLogin fail, suiteId:{}", suiteId, e);
            // A failure after the lookup, while building the link or the URI, still knows the
            // corp. The error page can then carry that install's company id; otherwise cid is
            // passed as null.
            ApplicationInstallDO install = user[0] == null ? null : applicationInstallService.findBySuiteIdAndCorpId(suiteId, user[0]);
            String errorPage = loginFacade.buildLoginErrorPageUrl(install == null ? null : install.getCid(), suiteId, user[0], user[1]);
            return ResponseEntity.status(HttpStatus.FOUND).location(URI.create(errorPage)).build();
        }
    }

    @GetMapping("/fake/login")
    public ResponseEntity<Void> fakeLogin(@RequestParam String code, @RequestParam String ru) {
        // The key is the enum's prefix followed by the code. A code with no entry reads back null
        // and is refused with 403.
        String key = RedisCacheEnum.FAKE_LOGIN_USER_INFO.getCode() + code;
        FakeLoginUserBO user = (FakeLoginUserBO) redisTemplate.opsForValue().get(key);
        if (user == null) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN, "invalid code");
        }
        // ru 只能跳到该公司该套件所配移动端首页（mobile_home_url）的域名下，不跳外站
        ApplicationConfigDO config = user.getSuiteId() == null ? null : applicationConfigService.findByCidAndSuiteId(user.getCid(), user.getSuiteId());
        // Only hosts are compared, so the scheme, port, path and query of ru are free. If the home
        // URL's host is h, any ru on host h passes and any ru on another host is refused.
        if (config == null || !Objects.equals(URI.create(ru).getHost(), URI.create(config.getMobileHomeUrl()).getHost())) {
            throw new ResponseStatusException(HttpStatus.FORBIDDEN, "invalid ru");
        }
        // A login type of EID logs in by employee id; every other value, null included, logs in by
        // the WeChat user id.
        HttpEntity<Response> login = LoginType.EID.name().equals(user.getLoginType())
                ? loginFacade.loginToWoqu(user.getCid(), user.getEid()) : loginFacade.loginToWoqu(user.getCid(), user.getWechatUserId());
        if (login.getBody() == null || !login.getBody().isSuccess()) {
            // A missing body gives a 403 with no reason; otherwise the login's own message is
            // passed on.
            throw new ResponseStatusException(HttpStatus.FORBIDDEN, login.getBody() == null ? null : login.getBody().getMsg());
        }
        // Copies every header of the login response so the cookies it set reach the browser.
        // location() then sets the Location header to ru.
        return ResponseEntity.status(HttpStatus.FOUND).headers(login.getHeaders()).location(URI.create(ru)).build();
    }

    @GetMapping("/checkLogin")
    public Response<CheckLoginResultDTO> checkLogin(@RequestParam Long cid, @RequestParam String suiteId, @RequestParam String corpId, @RequestParam String userId) {
        return loginFacade.checkLogin(cid, suiteId, corpId, userId);
    }
}
