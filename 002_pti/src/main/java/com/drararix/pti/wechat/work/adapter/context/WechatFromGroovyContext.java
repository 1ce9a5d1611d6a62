/*
 * Lombok holder whose only field is a Long cid.
 */
package com.drararix.pti.wechat.work.adapter.context;

import lombok.Data;

/**
 * WechatFromGroovyContext
 */
@Data
public class WechatFromGroovyContext {
    private Long cid;
}
