/*
 * Resolves a third-party-app OAuth code into the member's corp and user ids through
 * WxCpServiceApacheHttpClientImpl, which is used twice. It first supplies the suite access token
 * for suiteId and then performs the GET and returns the body text, which Gson parses into a
 * JsonObject.
 */
package com.drararix.pti.wechat.work.biz.core.base.impl;

import com.drararix.pti.wechat.work.biz.core.base.WxCpOAuth2Service;
import com.drararix.pti.wechat.work.biz.core.base.pojo.LoginInfo;
import com.drararix.pti.wechat.work.utils.GsonHelper;
import com.drararix.wx.cp.bean.WxCpUserDetail;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.chanjar.weixin.common.error.WxErrorException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 第三方应用网页授权：用应用的 suite_access_token 以 code 换取成员身份（getuserinfo3rd）。
 * 只有 OAuth 登录（WxLoginController）用到的 getUserInfo3rd(code, agentId, suiteId) 有实现，其余方法没有调用方。
 */
@Service
public class WxCpOAuth2ServiceImpl implements WxCpOAuth2Service {

    @Autowired
    private WxCpServiceApacheHttpClientImpl mainService;

    /**
     * 返回 [CorpId, UserId]；非企业成员时 UserId 为 null。suite_access_token 放在最后，过期重取时 executeInternal 替换其后的部分
     */
    @Override
    public String[] getUserInfo3rd(String code, String agentId, String suiteId) throws WxErrorException {
        // The code is concatenated as given, and the token is fetched from mainService each time
        // this method runs.
        String url = "https://qyapi.weixin.qq.com/cgi-bin/service/getuserinfo3rd?code=" + code + "&suite_access_token=" + mainService.getSuiteAccessToken(suiteId);
        // The URL already carries the full query, so the query argument is null and corpId is an
        // empty string. getAsJsonObject throws IllegalStateException if the body is valid JSON but
        // not an object.
        JsonObject jo = JsonParser.parseString(mainService.get("", suiteId, url, null)).getAsJsonObject();
        // Element 0 is read from key CorpId and element 1 from UserId, so callers index the result
        // by position.
        return new String[]{GsonHelper.getString(jo, "CorpId"), GsonHelper.getString(jo, "UserId")};
    }

    @Override
    public String buildAuthorizationUrlBySuiteId(String suiteId, String redirectUri, String state, String scope) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String buildAuthorizationUrl(String corpId, String redirectUri, String state, String scope) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getUserInfo(String code) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getUserInfo(String code, String agentId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getUserInfo3rd(String code, String agentId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public WxCpUserDetail getUserDetail(String userTicket, String agentId) {
        throw new UnsupportedOperationException();
    }

    @Override
    public LoginInfo getLoginInfo(String corpId, String state) {
        throw new UnsupportedOperationException();
    }

    @Override
    public LoginInfo getLoginInfo(String corpId, String code, String state) {
        throw new UnsupportedOperationException();
    }

    @Override
    public String[] getDevUserInfo(String code, String corpId, String agentId) {
        throw new UnsupportedOperationException();
    }
}
