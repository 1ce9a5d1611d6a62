/*
 * Decides whether a WeChat Work user can enter the application, and builds the URLs the client is
 * sent to next. checkLogin first looks for a linked employee record for the corp and user. If
 * there is none, it tries a third-party login by WeChat user ID through WebLoginApi. Either
 * success yields the mobile OAuth entry URL, built from the ApplicationConfigDO for that cid and
 * suite. buildFakeLoginUrl stores the user's login identity in Redis under a random code and
 * returns a URL carrying that code.
 */
package com.drararix.pti.wechat.work.biz.facade.impl;

import cn.hutool.core.util.IdUtil;

import com.drararix.commons.ex.BizException;
import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.biz.bo.FakeLoginUserBO;
import com.drararix.pti.wechat.work.biz.cons.RedisCacheEnum;
import com.drararix.pti.wechat.work.biz.core.ApplicationConfigService;
import com.drararix.pti.wechat.work.biz.core.ApplicationInstallService;
import com.drararix.pti.wechat.work.biz.core.LinkEmpService;
import com.drararix.pti.wechat.work.biz.enums.ApplicationInstallStatusEnum;
import com.drararix.pti.wechat.work.biz.facade.ILoginFacade;
import com.drararix.pti.wechat.work.dal.model.ApplicationConfigDO;
import com.drararix.pti.wechat.work.dal.model.ApplicationInstallDO;
import com.drararix.pti.wechat.work.dal.model.LinkEmpDO;
import com.drararix.pti.wechat.work.domain.dto.CheckLoginResultDTO;
import com.drararix.shared.user.api.WebLoginApi;
import com.drararix.shared.user.commons.cons.LoginType;
import com.drararix.shared.user.domain.request.user.Login4ThirdPartyRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.http.HttpEntity;
import org.springframework.stereotype.Service;

@Service
public class LoginFacadeImpl implements ILoginFacade {

    private static final Logger log = LoggerFactory.getLogger(LoginFacadeImpl.class);

    @Autowired
    private LinkEmpService linkEmpService;
    @Autowired
    private ApplicationConfigService applicationConfigService;
    @Autowired
    private WebLoginApi webLoginApi;
    @Autowired
    private RedisTemplate redisTemplate;
    @Autowired
    private ApplicationInstallService applicationInstallService;

    /**
     * Returned as the error page URL when the cid and suite have no config row, or their config
     * has no error page.
     */
    @Value("${woqu.location}")
    private String woquLocation;


    @Override
    public Response<CheckLoginResultDTO> checkLogin(Long cid, String suiteId, String corpId, String userId) {
        CheckLoginResultDTO checkLoginResultDTO = new CheckLoginResultDTO();
        checkLoginResultDTO.setSuccess(false);
        checkLoginResultDTO.setPollingTimes(60);

        if (linkEmpService.findByLinkCidAndLinkEid(corpId, userId) != null) {
            checkLoginResultDTO.setSuccess(true);
            checkLoginResultDTO.setPollingTimes(0);
            checkLoginResultDTO.setRu(buildOauth2Url(cid, suiteId, true));
            return Response.success(checkLoginResultDTO);
        }

        // userId is a String, so this calls the WEIXIN2 overload with the WeChat user ID as the
        // account, not the EID overload.
        HttpEntity<Response> responseHttpEntity = loginToWoqu(cid, userId);
        Response response = responseHttpEntity.getBody();
        if (response.isSuccess()) {
            checkLoginResultDTO.setSuccess(true);
            checkLoginResultDTO.setPollingTimes(0);
            checkLoginResultDTO.setRu(buildOauth2Url(cid, suiteId, true));
            return Response.success(checkLoginResultDTO);
        }
        return Response.success(checkLoginResultDTO);
    }

    /**
     * Chooses the PC home URL unless isMobile is true, and both calls in checkLogin pass true.
     */
    public String buildOauth2Url(Long cid, String suiteId, boolean isMobile) {
        ApplicationConfigDO config = applicationConfigService.findByCidAndSuiteId(cid, suiteId);
        String callbackDomain = config.getCallbackDomain();
        String ru = config.getPcHomeUrl();
        if (isMobile) {
            ru = config.getMobileHomeUrl();
        }
        return callbackDomain + "/oauthLogin?suiteId=" + suiteId + "&ru=" + ru;
    }

    @Override
    public String buildLoginErrorPageUrl(Long cid, String suiteId, String corpId, String userId) {
        ApplicationConfigDO config = applicationConfigService.findByCidAndSuiteId(cid, suiteId);
        // A missing config row and a config without an error page both lead to the fixed fallback,
        // so the query below is only built when a custom page exists.
        if (config == null || config.getErrorPageUrl() == null) {
            return woquLocation;
        }
        String mobileHomeUrl = config.getMobileHomeUrl();
        String callbackDomain = config.getCallbackDomain();
        String ru;
        try {
            // The inner OAuth URL carries its own '&' and '=' characters. It is URL-encoded ('&'
            // becomes '%26') so that it travels as one ru value in the outer query string.
            ru = URLEncoder.encode(callbackDomain + "/oauthLogin?suiteId=" + suiteId + "&ru=" + mobileHomeUrl, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run. It
            // rethrows as an unchecked exception instead of widening the method signature.
            throw new IllegalStateException(e);
        }
        StringBuilder errorPageUrl = new StringBuilder(config.getErrorPageUrl());
        errorPageUrl.append("?cid=").append(cid)
                .append("&suiteId=").append(suiteId)
                .append("&corpId=").append(corpId)
                .append("&userId=").append(userId)
                .append("&ru=").append(ru);
        return errorPageUrl.toString();
    }

    @Override
    public HttpEntity<Response> loginToWoqu(Long cid, Integer eid) {
        Login4ThirdPartyRequest request = new Login4ThirdPartyRequest();
        request.setCid(cid);
        request.setEid(eid);
        // EID login identifies the user by the internal employee ID, so no account string is set.
        request.setAccountType(LoginType.EID.name());
        return webLoginApi.login4ThirdParty(request);
    }

    @Override
    public HttpEntity<Response> loginToWoqu(Long cid, String wechatUserId) {
        Login4ThirdPartyRequest request = new Login4ThirdPartyRequest();
        request.setCid(cid);
        request.setAccountType(LoginType.WEIXIN2.name());
        request.setAccount(wechatUserId);
        return webLoginApi.login4ThirdParty(request);
    }


    @Override
    public String buildFakeLoginUrl(String corpId, String wechatUserId, String suiteId) {
        // Only an install in INSTALLED status for this suite and corp counts. Without one, the
        // call fails with a BizException asking for the application to be authorised first.
        ApplicationInstallDO installedApplication = applicationInstallService.findBySuiteIdAndCorpId(suiteId, corpId, ApplicationInstallStatusEnum.INSTALLED);
        if (installedApplication == null) {
            throw new BizException("请先授权应用");
        }
        FakeLoginUserBO fakeLoginUserBO = new FakeLoginUserBO();
        Long cid = installedApplication.getCid();
        fakeLoginUserBO.setCid(cid);
        fakeLoginUserBO.setSuiteId(suiteId);
        LinkEmpDO linkEmpDO = linkEmpService.findByLinkCidAndLinkEid(corpId, wechatUserId);
        // A linked employee logs in by EID, and an unlinked user falls back to WEIXIN2 with the
        // raw WeChat user ID, matching the two loginToWoqu overloads.
        if (linkEmpDO == null) {
            fakeLoginUserBO.setLoginType(LoginType.WEIXIN2.name());
            fakeLoginUserBO.setWechatUserId(wechatUserId);
        } else {
            fakeLoginUserBO.setLoginType(LoginType.EID.name());
            fakeLoginUserBO.setEid(linkEmpDO.getEid());
        }
        // A random UUID without hyphens becomes the suffix of the Redis key, and the returned URL
        // carries that same code.
        String code = IdUtil.simpleUUID();
        redisTemplate.opsForValue().set(RedisCacheEnum.FAKE_LOGIN_USER_INFO.getCode() + code, fakeLoginUserBO);
        ApplicationConfigDO config = applicationConfigService.findByCidAndSuiteId(cid, suiteId);
        String callbackDomain = config.getCallbackDomain();
        return callbackDomain + "/fake/login?code=" + code + "&clearCookie=true&domain=" + callbackDomain + "&ru=" + config.getMobileHomeUrl();
    }
}
