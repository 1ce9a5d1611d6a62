package com.drararix.pti.ws.zhendi.message.response.server;

import com.drararix.pti.ws.zhendi.message.encoder.AbstractServerRespEncoder;

public class RegisterServerResp extends AbstractServerRespEncoder {

    /**
     * 设备序列号
     */
    private String deviceSerialNo;

    /**
     * 令牌
     */
    private String token;


    /**
     * @param responseId     服务器响应ID
     * @param response       注册命令
     * @param success        是否成功
     * @param deviceSerialNo 设备序列号
     * @param token          令牌
     */
    public RegisterServerResp(String responseId, String response, boolean success, String deviceSerialNo, String token) {
        super(responseId, response, success);
        this.deviceSerialNo = deviceSerialNo;
        this.token = token;
    }

    @Override
    public void init() {
        // addData returns the encoder, so the calls chain; DeviceSerialNo is added before Token,
        // and null values are passed as given.
        addData("DeviceSerialNo", deviceSerialNo)
                .addData("Token", token);
    }
}
