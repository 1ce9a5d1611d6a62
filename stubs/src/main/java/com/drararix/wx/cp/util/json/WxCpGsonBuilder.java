// Stand-in for the maker's library class com.drararix.wx.cp.util.json.WxCpGsonBuilder: called members only, written from the callers.
package com.drararix.wx.cp.util.json;

import com.drararix.wx.cp.bean.WxCpDepart;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializer;

/**
 * Gson for WeChat Work JSON: weixin-java-cp's {@link me.chanjar.weixin.cp.util.json.WxCpGsonBuilder}
 * plus this library's own department type, which is read through weixin-java-cp's department adapter.
 */
public class WxCpGsonBuilder {

    public static Gson create() {
        Gson base = me.chanjar.weixin.cp.util.json.WxCpGsonBuilder.create();
        return base.newBuilder()
                .registerTypeAdapter(WxCpDepart.class, (JsonDeserializer<WxCpDepart>) (json, type, ctx) ->
                        WxCpDepart.of(base.fromJson(json, me.chanjar.weixin.cp.bean.WxCpDepart.class)))
                .create();
    }
}
