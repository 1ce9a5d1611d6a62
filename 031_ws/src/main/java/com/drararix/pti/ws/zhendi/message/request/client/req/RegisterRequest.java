/*
 * init reads only DeviceSerialNo from the message map; getDeviceSerialNo returns null before init
 * runs, and also when the key is missing.
 */
package com.drararix.pti.ws.zhendi.message.request.client.req;

import com.drararix.pti.ws.zhendi.message.request.client.AbstractClientReq;

import java.util.Map;

/**
 * 设备注册请求
 */
public class RegisterRequest extends AbstractClientReq {

    /**
     * 设备序列号
     */
    private String deviceSerialNo;

    public RegisterRequest(Map<String, String> data) {
        super(data);
    }

    @Override
    public void init() {
        this.deviceSerialNo = data.get("DeviceSerialNo");
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }
}
