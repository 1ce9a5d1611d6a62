// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpDepart: called members only, written from the callers.
package com.drararix.wx.cp.bean;

/** A WeChat Work department: weixin-java-cp's department with the English name under this library's accessor names. */
public class WxCpDepart extends me.chanjar.weixin.cp.bean.WxCpDepart {
    private static final long serialVersionUID = 1L;

    public String getNameEn() {
        return getEnName();
    }

    public void setNameEn(String nameEn) {
        setEnName(nameEn);
    }

    /** Copy of a weixin-java-cp department, or null. */
    public static WxCpDepart of(me.chanjar.weixin.cp.bean.WxCpDepart src) {
        if (src == null) {
            return null;
        }
        WxCpDepart d = new WxCpDepart();
        d.setId(src.getId());
        d.setName(src.getName());
        d.setEnName(src.getEnName());
        d.setParentId(src.getParentId());
        d.setOrder(src.getOrder());
        d.setDepartmentLeader(src.getDepartmentLeader());
        return d;
    }
}
