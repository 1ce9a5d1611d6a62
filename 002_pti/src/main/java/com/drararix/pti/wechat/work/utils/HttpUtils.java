/*
 * Static helpers over hutool's HttpRequest. Each one runs a single blocking request and returns
 * the response body as text.
 */
package com.drararix.pti.wechat.work.utils;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpUtil;

import java.util.Map;

/**
 * HTTP 调用工具：返回响应体文本
 */
public class HttpUtils {

    /**
     * GET，params 非空时拼为查询串
     */
    public static String doGet(String url, Map<String, String> params) {
        // A null or empty map leaves the URL as it is. Otherwise HttpUtil.toParams joins the pairs
        // and they are appended as a query string, e.g. {a=1} on /x gives /x?a=1.
        String full = params == null || params.isEmpty() ? url
                : HttpUtil.urlWithForm(url, HttpUtil.toParams(params), null, false);
        return HttpRequest.get(full).execute().body();
    }

    /**
     * POST JSON 文本
     */
    public static String postJson(String url, String json) {
        return HttpRequest.post(url).body(json, "application/json;charset=UTF-8").execute().body();
    }
}
