// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpMessageSendResult: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import com.drararix.wx.cp.util.json.WxCpGsonBuilder;

/** Result of a message send: weixin-java-cp's {@link me.chanjar.weixin.cp.bean.message.WxCpMessageSendResult}. */
public class WxCpMessageSendResult extends me.chanjar.weixin.cp.bean.message.WxCpMessageSendResult {
    private static final long serialVersionUID = 1L;

    public String getMsgid() {
        return getMsgId();
    }

    public static WxCpMessageSendResult fromJson(String json) {
        return WxCpGsonBuilder.create().fromJson(json, WxCpMessageSendResult.class);
    }
}
