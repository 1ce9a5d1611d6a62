/*
 * Lombok generates accessors for both strings; nothing here checks them.
 */
package com.drararix.pti.id.induction.netty.zkbioid.tcp.biz.req;

import lombok.Data;

/**
 * @Description: 业务请求公共参数：设备序列号与心跳下发的密钥
 **/
@Data
public class BaseReq {

    private String sn;

    private String secret;
}
