// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpUserExternalContactInfo: called members only, written from the callers.
package com.drararix.wx.cp.bean;

/** weixin-java-cp's {@link me.chanjar.weixin.cp.bean.WxCpUserExternalContactInfo}. */
public class WxCpUserExternalContactInfo extends me.chanjar.weixin.cp.bean.WxCpUserExternalContactInfo {
    private static final long serialVersionUID = 1L;
}
