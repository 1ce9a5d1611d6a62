package com.drararix.pti.wechat.work.biz.core.base;

import me.chanjar.weixin.common.error.WxErrorException;

public interface WxCpavatarService {

  /**
   * Differs from WxCpOAuth2Service.getUserInfo3rd: it takes an stoken and returns a single String,
   * not an array.
   */
  String getUserInfo3rd(String code,String stoken,String appID) throws WxErrorException;

  String getuserdetail3rd(String userTicket,String stoken,String appid) throws WxErrorException;

}
