// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpUserId2OpenUserId: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/** Reply of batch/userid_to_openuserid. */
@Data
public class WxCpUserId2OpenUserId implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    @SerializedName("open_userid_list")
    private List<OpenUserId> openUserIdList;
    @SerializedName("invalid_userid_list")
    private List<String> invalidUserIdList;

    @Data
    public static class OpenUserId implements Serializable {
        private static final long serialVersionUID = 1L;

        @SerializedName("userid")
        private String userId;
        @SerializedName("open_userid")
        private String openUserId;
    }
}
