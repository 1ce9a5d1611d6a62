/*
 * Holds only the errcode and errmsg of this reply.
 */
package com.drararix.pti.wechat.work.email.third.response;

import lombok.Data;

/**
 * WxEmailUserSimplelistResponse
 */
@Data
public class WxEmailUserSimplelistResponse {
    private Integer errcode;
    private String errmsg;
}
