package com.drararix.pti.wechat.work.biz.core.base;

import me.chanjar.weixin.common.error.WxErrorException;

public interface WxCpavatarService {

  /**
   * Differs from WxCpOAuth2Service.getUserInfo3rd: it takes the suite and corp first and returns a
   * single String, not an array.
   */
  String getUserInfo3rd(String suiteId,String cid,String code) throws WxErrorException;

  String getuserdetail3rd(String suiteId,String cid,String userTicket) throws WxErrorException;

}
