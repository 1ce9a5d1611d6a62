/*
 * Heartbeat body as deserialized, holding only the device serial number.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.heartbeat.req;

import lombok.Data;

/**
 * @Description: 心跳 - 请求body
 **/
@Data
public class HeartBeatReq {

    private String sn;
}
