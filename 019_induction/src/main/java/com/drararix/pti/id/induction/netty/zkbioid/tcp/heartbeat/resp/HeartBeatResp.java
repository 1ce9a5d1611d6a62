/*
 * Heartbeat reply built through the generated constructor with arguments in the order status,
 * secret, addr, port.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.heartbeat.resp;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * @Description: 心跳 - 响应body：状态、设备密钥、业务服务地址与端口
 **/
@Data
@AllArgsConstructor
public class HeartBeatResp {

    private int status;

    private String secret;

    private String addr;

    private int port;
}
