// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxListMemberAuth: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/** Reply of user/list_member_auth: members authorised to use the app. */
@Data
public class WxListMemberAuth implements Serializable {
    private static final long serialVersionUID = 1L;

    private int errcode;
    private String errmsg;
    @SerializedName("next_cursor")
    private String nextCursor;
    @SerializedName("member_auth_list")
    private List<MemberAuth> memberAuthList;

    @Data
    public static class MemberAuth implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("open_userid")
        private String openUserId;
    }
}
