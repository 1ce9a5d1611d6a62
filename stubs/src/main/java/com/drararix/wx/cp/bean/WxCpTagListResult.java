// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpTagListResult: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import lombok.Data;

/** Reply of tag/list. */
@Data
public class WxCpTagListResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    private List<Tag> taglist;

    public static WxCpTagListResult fromJson(String json) {
        return WxCpGsonBuilder.create().fromJson(json, WxCpTagListResult.class);
    }

    @Data
    public static class Tag implements Serializable {
        private static final long serialVersionUID = 1L;

        private Integer tagid;
        private String tagname;
    }
}
