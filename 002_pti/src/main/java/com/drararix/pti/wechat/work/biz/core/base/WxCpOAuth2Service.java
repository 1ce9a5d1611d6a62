package com.drararix.pti.wechat.work.biz.core.base;

import com.drararix.pti.wechat.work.biz.core.base.pojo.LoginInfo;
import com.drararix.wx.cp.bean.WxCpUserDetail;

import me.chanjar.weixin.common.error.WxErrorException;

public interface WxCpOAuth2Service {

  /**
   * 构造授权请求仅snsapi_base时调用
   * @param suiteId 如果是代开发，则传入suiteId
   * @param redirectUri 授权后要跳转的地址
   * @param state 更高要求的，随机码，如果是第三方需要知道是哪个
   * @param scope snsapi_base时仅用于进入页面时自动登录
   * @return 返回的是微信服务器的地址 URL type is 微工作thorization-url-type
   */
   String buildAuthorizationUrlBySuiteId(String suiteId,String redirectUri, String state,String scope) ;

  /**
   * 构造授权请求仅snsapi_base时调用
   * @param corpId 如果是代开发，则传入null  没有根据corpID找到suiteId时
   * @param redirectUri 授权后要跳转的地址
   * @param state 更高要求的，随机码，如果是第三方需要知道是哪个
   * @param scope snsapi_base时仅用于进入页面时自动登录
   * @return 返回的是微信服务器的地址 URL type is 微工作thorization-url-type
   */
   String buildAuthorizationUrl(String corpId,String redirectUri, String state,String scope) ;


  /**
   * Returns a bare String array, so callers read the results by position and must match the order
   * the implementation fills in.
   */
  String[] getUserInfo(String code) throws WxErrorException;

  String[] getUserInfo(String code, String agentId) throws WxErrorException;

  String[] getUserInfo3rd(String code, String agentId) throws WxErrorException;

  /**
   * Same as the two-argument form, but the caller names the suite explicitly.
   */
  String[] getUserInfo3rd(String code, String agentId, String suiteId) throws WxErrorException;


    WxCpUserDetail getUserDetail(String userTicket, String agentId) throws WxErrorException;

    /**
     * This overload takes no authorization code, only corp id and state.
     */
    LoginInfo getLoginInfo(String corpId, String state);

    /**
     * Takes the authorization code as well as corp id and state.
     */
    LoginInfo getLoginInfo(String corpId, String code, String state);

    /**
     * Takes the corp id explicitly, unlike getUserInfo, and returns a positional String array.
     */
    String[] getDevUserInfo(String code, String corpId, String agentId) throws WxErrorException;


}
