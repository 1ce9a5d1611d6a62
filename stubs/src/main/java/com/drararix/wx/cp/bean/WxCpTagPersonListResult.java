// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpTagPersonListResult: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import lombok.Data;

/** Reply of tag/get: the members and departments of a tag. */
@Data
public class WxCpTagPersonListResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    private String tagname;
    private List<User> userlist;
    private List<Long> partylist;

    public static WxCpTagPersonListResult fromJson(String json) {
        return WxCpGsonBuilder.create().fromJson(json, WxCpTagPersonListResult.class);
    }

    @Data
    public static class User implements Serializable {
        private static final long serialVersionUID = 1L;

        private String userid;
        private String name;
    }
}
