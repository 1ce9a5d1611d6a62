/*
 * Response holder pairing a device number with its data, plus a login flag; Lombok generates
 * accessors.
 */
package com.drararix.pti.ws.feipu.message.response;

import lombok.Data;

@Data
public class FeiPuResp {

    private String devNo;

    private String data;

    private boolean login;

    public FeiPuResp(String devNo, String data) {
        this.devNo = devNo;
        this.data = data;
    }

    public FeiPuResp() {

    }
}
