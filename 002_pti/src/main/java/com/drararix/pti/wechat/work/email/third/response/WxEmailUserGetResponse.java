/*
 * Reply carrying errcode and errmsg plus the fetched user's userid and name.
 */
package com.drararix.pti.wechat.work.email.third.response;

import lombok.Data;

/**
 * WxEmailUserGetResponse
 */
@Data
public class WxEmailUserGetResponse {
    private Integer errcode;
    private String errmsg;
    private String userid;
    private String name;
}
