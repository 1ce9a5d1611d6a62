// Stand-in for the maker's class me.chanjar.weixin.common.bean.WxPreAuthCode (absent from the public weixin-java-common jar): called members only, written from the callers.
package me.chanjar.weixin.common.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import lombok.Data;
import me.chanjar.weixin.common.util.json.WxGsonBuilder;

/** Reply of service/get_pre_auth_code. */
@Data
public class WxPreAuthCode implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    @SerializedName("pre_auth_code")
    private String preAuthCcode;
    @SerializedName("expires_in")
    private Integer expiresIn;

    public static WxPreAuthCode fromJson(String json) {
        return WxGsonBuilder.create().fromJson(json, WxPreAuthCode.class);
    }
}
