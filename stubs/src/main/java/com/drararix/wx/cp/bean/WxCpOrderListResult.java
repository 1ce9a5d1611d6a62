// Stand-in for the maker's library class com.drararix.wx.cp.bean.WxCpOrderListResult: called members only, written from the callers.
package com.drararix.wx.cp.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.drararix.wx.cp.util.json.WxCpGsonBuilder;
import com.google.gson.annotations.SerializedName;
import lombok.Data;

/** Reply of service/get_order_list. */
@Data
public class WxCpOrderListResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private Integer errcode;
    private String errmsg;
    @SerializedName("order_list")
    private List<WxCpOrderDetailResult> list = new ArrayList<>();

    public static WxCpOrderListResult fromJson(String json) {
        return WxCpGsonBuilder.create().fromJson(json, WxCpOrderListResult.class);
    }
}
