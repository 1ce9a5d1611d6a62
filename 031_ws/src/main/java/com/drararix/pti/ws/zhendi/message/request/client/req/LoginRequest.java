/*
 * init reads DeviceSerialNo and Token from the parsed message map. The test's login sends back the
 * token taken from the Register reply, and a missing Token key leaves token null.
 */
package com.drararix.pti.ws.zhendi.message.request.client.req;

import com.drararix.pti.ws.zhendi.message.request.client.AbstractClientReq;

import java.util.Map;

/**
 * 设备登录请求: 带注册时下发的 token
 */
public class LoginRequest extends AbstractClientReq {

    /**
     * 设备序列号
     */
    private String deviceSerialNo;

    /**
     * 注册时服务端回复的 token
     */
    private String token;

    public LoginRequest(Map<String, String> data) {
        super(data);
    }

    @Override
    public void init() {
        this.deviceSerialNo = data.get("DeviceSerialNo");
        this.token = data.get("Token");
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public String getToken() {
        return token;
    }
}
