/*
 * Maps the login user's part of the login info, renaming userid and open_userid with
 * @SerializedName while name and avatar keep their JSON key names.
 */
package com.drararix.pti.wechat.work.biz.core.base.pojo;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

import java.io.Serializable;

/**
 * 登录用户信息（get_login_info 的 user_info）
 */
@Data
public class UserInfo implements Serializable {
    @SerializedName("userid")
    private String userId;
    @SerializedName("open_userid")
    private String openUserid;
    private String name;
    private String avatar;
}
