package com.drararix.pti.ws.zhendi.message.response.server;

import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerRespEncoder;

public class LoginServerResp extends AbstractServerRespEncoder {

    /**
     * 设备序列号
     */
    private String deviceSerialNo;

    /**
     * @param devNo      终端序列号
     * @param responseId 响应ID
     * @param response   command 命令
     * @param success    是否成功
     */
    public LoginServerResp(String devNo, String responseId, String response, boolean success) {
        super(responseId, response, success);
        this.deviceSerialNo = devNo;
    }

    /**
     * Adds only the device serial number, under the key DeviceSerialNo; a null devNo is passed to
     * addData unchanged.
     */
    @Override
    public void init() {
        addData("DeviceSerialNo", deviceSerialNo);
    }
}
