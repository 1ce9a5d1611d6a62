// Stand-in for the maker's library class com.drararix.wx.cp.bean.Checkindata: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;
import lombok.Data;

/** One punch recorded by a check-in device. */
@Data
public class Checkindata implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userid;
    @SerializedName("checkin_time")
    private Long checkinTime;
    @SerializedName("device_sn")
    private String deviceSn;
    @SerializedName("device_name")
    private String deviceName;
}
