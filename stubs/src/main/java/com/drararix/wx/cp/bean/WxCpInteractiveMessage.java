// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpInteractiveMessage: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import lombok.Data;

/** An "interactive_taskcard" app message; field names are the message/send JSON names. */
@Data
public class WxCpInteractiveMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String touser;
    private String toparty;
    private String msgtype;
    private Integer agentid;
    private WxCPInteractiveTaskcard interactive_taskcard;

    public String toJson() {
        return WxCpGsonBuilder.create().toJson(this);
    }
}
