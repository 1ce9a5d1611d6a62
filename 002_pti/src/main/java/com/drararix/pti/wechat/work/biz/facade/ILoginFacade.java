package com.drararix.pti.wechat.work.biz.facade;

import com.drararix.commons.web.response.Response;
import com.drararix.pti.wechat.work.domain.dto.CheckLoginResultDTO;

import org.springframework.http.HttpEntity;

/**
 * The two loginToWoqu overloads return a token response, one from a WeChat Work userId and one
 * from an eid; both need the cid.
 */
public interface ILoginFacade {

    /**
     * 检查企微用户是否已经绑定了蜗趣人员
     *
     * @param cid    蜗趣系统的cid
     * @param corpId 企微公司的corpId
     * @param code   用户的code,通过该code可以换取到userId
     * @return 登录标识和令牌token
     */
    Response<CheckLoginResultDTO> checkLogin(Long cid, String corpId, String suitId, String code);

    /**
     * 构建错误提示页面的链接
     *
     * @param cid
     * @param corpId
     * @param errMsg
     * @return
     */
    String buildLoginErrorPageUrl(Long cid, String corpId, String suitId, String errMsg);

    /**
     * 构建免登蜗趣系统的链接
     *
     * @param corpId
     * @param suitId
     * @param toUrl
     * @return
     */
    String buildFakeLoginUrl(String corpId, String suitId, String toUrl);

    /**
     * 登录到蜗趣系统中
     *
     * @param userId 企微的用户ID
     * @param cid    蜗趣系统的cid
     * @return
     */
    HttpEntity<Response> loginToWoqu(Long cid, String userId);

    /**
     * 根据人员ID获取token
     * @param cid
     * @param eid
     * @return
     */
    HttpEntity<Response> loginToWoqu(Long cid, Integer eid);
}
