/*
 * Declares one entry point that takes a parsed enterprise WeChat message with its application and
 * user identifiers.
 */
package com.drararix.pti.wechat.work.bobo.facade;

import com.drararix.wx.cp.bean.WxCpXmlMessage;

public interface IBoboWXMessageFacade {

    void handleMessage(String bizAppId, String promesId, String fromUser, String toUser, WxCpXmlMessage wxCpXmlMessage);
}
