/*
 * Builds the downlink reply as JSON. successToStr always sets status 0 and msg success, and the
 * no-argument form passes null data.
 */
package com.drararix.pti.id.induction.netty.zkbioid.common;

import com.alibaba.fastjson.JSON;

import lombok.Data;

/**
 * 下行应答报文：{"status": 0, "msg": "success", "data": {...}}
 */
@Data
public class Response {

    private int status;

    private String msg;

    private Object data;

    public static String successToStr() {
        // fastjson omits null fields by default, so this reply has no data key.
        return successToStr(null);
    }

    public static String successToStr(Object data) {
        Response response = new Response();
        response.setStatus(0);
        response.setMsg("success");
        response.setData(data);
        return JSON.toJSONString(response);
    }
}
