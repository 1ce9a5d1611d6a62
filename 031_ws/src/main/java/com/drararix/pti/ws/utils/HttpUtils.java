/*
 * Builds one Hutool request per call with the given method, charset and both timeouts. It adds
 * headers and params only when they are non-null, executes the request and returns the response
 * body as text.
 */
package com.drararix.pti.ws.utils;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.Method;

import java.util.HashMap;
import java.util.Map;

/**
 * Http 调用: 参数以表单(POST)或查询串(GET)发送, 返回响应体
 */
public class HttpUtils {

    public enum HttpMethod {
        GET, POST
    }

    public static String invokeUrl(String url, Map<String, ?> params, Map<String, String> headers, int connectTimeout,
                                   int readTimeout, String charset, HttpMethod method) {
        // Method.valueOf(method.name()) works only because both enums use the names GET and POST.
        HttpRequest request = HttpRequest.of(url).method(Method.valueOf(method.name())).charset(charset)
                .setConnectionTimeout(connectTimeout).setReadTimeout(readTimeout);
        if (headers != null) {
            request.addHeaders(headers);
        }
        if (params != null) {
            // params is copied into a HashMap<String, Object> because form takes that type, not
            // Map<String, ?>.
            request.form(new HashMap<String, Object>(params));
        }
        return request.execute().body();
    }
}
