/*
 * Thin wrappers over HttpUtils.invokeUrl that fix the connect and read timeouts at 30000 and the
 * charset at utf-8, and choose POST or GET. POST takes Object parameter values, while GET takes
 * String values.
 */
package com.drararix.pti.ws.utils;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Http工具
 */
public class QuanjingHttpUtils {
    private static Logger logger = LoggerFactory.getLogger(QuanjingHttpUtils.class);


    public static String post(String url, Map<String, String> headers, Map<String, Object> params) {
        int connectTimeout = 30000;
        int readTimeout = 30000;
        String charset = "utf-8";
        HttpUtils.HttpMethod getMethod = HttpUtils.HttpMethod.POST;
        return HttpUtils.invokeUrl(url, params, headers, connectTimeout, readTimeout, charset, getMethod);
    }

    public static String get(String url, Map<String, String> headers, Map<String, String> params) {
        int connectTimeout = 30000;
        int readTimeout = 30000;
        String charset = "utf-8";
        HttpUtils.HttpMethod getMethod = HttpUtils.HttpMethod.GET;
        return HttpUtils.invokeUrl(url, params, headers, connectTimeout, readTimeout, charset, getMethod);
    }

}
