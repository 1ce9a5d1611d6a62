package com.drararix.pti.wechat.work.utils;

/**
 * Gson 取值工具：沿用 weixin-java-common 的 GsonHelper（isNotNull/getString/getInteger/getAsInteger）
 */
public class GsonHelper extends me.chanjar.weixin.common.util.json.GsonHelper {
}
