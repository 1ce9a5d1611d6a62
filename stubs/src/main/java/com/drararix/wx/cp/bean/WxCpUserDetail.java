// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpUserDetail: called members only, written from the callers.
package com.drararix.wx.cp.bean;

/** weixin-java-cp's {@link me.chanjar.weixin.cp.bean.WxCpUserDetail}. */
public class WxCpUserDetail extends me.chanjar.weixin.cp.bean.WxCpUserDetail {
    private static final long serialVersionUID = 1L;
}
