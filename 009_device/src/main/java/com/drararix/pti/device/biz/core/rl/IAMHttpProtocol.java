package com.drararix.pti.device.biz.core.rl;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * http类型设备的接口
 */
public interface IAMHttpProtocol extends IAMProtocol {

    /**
     * 推考勤记录
     * @param request
     * @param response
     */
    void push(HttpServletRequest request, HttpServletResponse response);

    /**
     * 推命令返回
     * @param request
     * @param response
     */
    void ping(HttpServletRequest request, HttpServletResponse response);

    /**
     * 设备注册
     * @param request
     * @param response
     */
    void register(HttpServletRequest request, HttpServletResponse response);
}
