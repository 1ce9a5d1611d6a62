// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpUser: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/** A WeChat Work member; the serialized names are those of the user/* API. */
@Data
public class WxCpUser implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("userid")
    private String userId;
    private String name;
    @SerializedName("department")
    private Integer[] departIds;
    private String position;
    private String mobile;
    private Gender gender;
    private String email;
    @SerializedName("is_leader_in_dept")
    private Integer[] isLeaderInDept;
    @SerializedName("main_department")
    private Integer mainDepartId;
    @SerializedName("open_userid")
    private String openUserId;
    private String alias;
    private String telephone;
    /** Custom attributes; the list is there from the start so callers can add to it. */
    private List<Attr> extAttrs = new ArrayList<>();

    /** A text custom attribute. */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Attr implements Serializable {
        private static final long serialVersionUID = 1L;

        private String name;
        private String value;
    }
}
