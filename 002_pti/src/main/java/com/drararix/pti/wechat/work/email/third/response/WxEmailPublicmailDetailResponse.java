/*
 * Reply type holding only the errcode and errmsg fields.
 */
package com.drararix.pti.wechat.work.email.third.response;

import lombok.Data;

/**
 * WxEmailPublicmailDetailResponse
 */
@Data
public class WxEmailPublicmailDetailResponse {
    private Integer errcode;
    private String errmsg;
}
