/*
 * Carries a device number and its encoded message text; Lombok @Data generates accessors for all
 * three fields, and login defaults to false.
 */
package com.drararix.pti.ws.zhendi.message;

import lombok.Data;

@Data
public class ZhenDiResp {

    /**
     * 设备号
     */
    private String devNo;

    /**
     * 原数据
     */
    private String data;

    /**
     * 构造
     *
     * @param devNo
     * @param data
     */
    public ZhenDiResp(String devNo, String data) {
        this.devNo = devNo;
        this.data = data;
    }

    public ZhenDiResp() {

    }

    private boolean login;

}
