/*
 * Generic uplink message holding a funcId string plus params of type T.
 */
package com.drararix.pti.id.induction.netty.zkbioid.common;

import lombok.Data;

/**
 * 设备上行报文：{"funcId": "...", "params": {...}}
 */
@Data
public class Request<T> implements Parser<T> {

    private String funcId;

    private T params;
}
