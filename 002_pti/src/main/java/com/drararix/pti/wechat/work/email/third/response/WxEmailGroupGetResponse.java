/*
 * Holds a mail group lookup reply read with Gson: an error code and message beside the group's ID,
 * name, members, nested groups, departments, whitelist data and tags.
 */
package com.drararix.pti.wechat.work.email.third.response;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.util.List;

@Data
public class WxEmailGroupGetResponse {

    private Integer errcode;
    private String errmsg;
    /**
     * 邮件群ID
     */
    private String groupid;
    /**
     * 邮件群名称
     */
    private String groupname;
    /**
     * 邮件群包含的群成员列表
     */
    private List<String> userlist;
    private List<String> grouplist;
    private List<Long> department;
    /**
     * Maps the snake_case keys onto camelCase fields.
     */
    @SerializedName("allow_type")
    private Integer allowType;
    @SerializedName("allow_userlist")
    private List<String> allowUserlist;
    private List<Integer> taglist;
}
