// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpInviteResult: called members only, written from the callers.
package com.drararix.wx.cp.bean;

/** weixin-java-cp's {@link me.chanjar.weixin.cp.bean.WxCpInviteResult}. */
public class WxCpInviteResult extends me.chanjar.weixin.cp.bean.WxCpInviteResult {
    private static final long serialVersionUID = 1L;
}
