// Stand-in for the maker's class me.chanjar.weixin.common.bean.WxSessionInfo (absent from the public weixin-java-common jar): called members only, written from the callers.
package me.chanjar.weixin.common.bean;

import java.io.Serializable;

import lombok.Data;
import me.chanjar.weixin.common.util.json.WxGsonBuilder;

/** Reply of service/set_session_info. */
@Data
public class WxSessionInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;

    public static WxSessionInfo fromJson(String json) {
        return WxGsonBuilder.create().fromJson(json, WxSessionInfo.class);
    }
}
