/*
 * Declares fetching an access token from a corp id and secret, and a login URL for one user.
 */
package com.drararix.pti.wechat.work.email.third;

import com.drararix.commons.web.response.Response;

/**
 * 会话管理 接口定义类
 *
 */
public interface IWxEmailActiveService {


    String getToken(String emailCorpId, String emailSecrect);

    Response<String> getLoginUrl(String emailCorpId, String emailSecrect, String userId);

}
