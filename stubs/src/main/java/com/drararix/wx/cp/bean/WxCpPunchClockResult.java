// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpPunchClockResult: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.List;

import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

/** Reply of hardware/get_hardware_checkin_data. */
@Data
public class WxCpPunchClockResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("errcode")
    private int code;
    @SerializedName("errmsg")
    private String msg;
    @SerializedName("checkindata")
    private List<Checkindata> list;

    public static WxCpPunchClockResult fromJson(String json) {
        return WxCpGsonBuilder.create().fromJson(json, WxCpPunchClockResult.class);
    }
}
