// Stand-in for the maker's class me.chanjar.weixin.common.bean.WxAdminList (absent from the public weixin-java-common jar): called members only, written from the callers.
package me.chanjar.weixin.common.bean;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;
import lombok.Data;
import me.chanjar.weixin.common.util.json.WxGsonBuilder;

/** Reply of service/get_admin_list: the admins of an app in an authorised corp. */
@Data
public class WxAdminList implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    private List<Admin> admin;

    public static WxAdminList fromJson(String json) {
        return WxGsonBuilder.create().fromJson(json, WxAdminList.class);
    }

    @Data
    public static class Admin implements Serializable {
        private static final long serialVersionUID = 1L;

        private String userid;
        @SerializedName("open_userid")
        private String openUserid;
        /** 0 = may use the app, 1 = may manage it. */
        @SerializedName("auth_type")
        private Integer authType;
    }
}
