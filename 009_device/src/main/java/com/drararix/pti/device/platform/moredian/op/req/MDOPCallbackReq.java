/*
 * Callback registration request: a tag, the callback URL and the device serial, all set together
 * by the three-argument constructor.
 */
package com.drararix.pti.device.platform.moredian.op.req;

import lombok.Data;

@Data
public class MDOPCallbackReq {
    private String tag;
    private String url;
    private String deviceSn;

    public MDOPCallbackReq() {
    }

    public MDOPCallbackReq(String tag, String url, String deviceSn) {
        this.tag = tag;
        this.url = url;
        this.deviceSn = deviceSn;
    }
}
