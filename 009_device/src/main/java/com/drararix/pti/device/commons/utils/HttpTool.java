/*
 * Resolves a redirecting address by sending a GET request and returning the Location header of the
 * response; blank input is returned unchanged without any request.
 */
package com.drararix.pti.device.commons.utils;

import cn.hutool.http.HttpRequest;
import cn.hutool.http.HttpResponse;
import cn.hutool.http.HttpUtil;

import com.drararix.commons.lang.Argument;

public class HttpTool {

    public static String getActualLocation(String path) {
        if (Argument.isBlank(path)) {
            return path;
        }
        HttpRequest request = HttpUtil.createGet(path);
        HttpResponse response = request.execute();
        // 返回响应头中重定向后的地址
        return response.header("Location");
    }

}
