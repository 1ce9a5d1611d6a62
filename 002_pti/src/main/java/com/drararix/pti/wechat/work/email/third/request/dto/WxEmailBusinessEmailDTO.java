/*
 * Holds only an errcode and errmsg pair.
 */
package com.drararix.pti.wechat.work.email.third.request.dto;

import lombok.Data;

/**
 * WxEmailBusinessEmailDTO
 */
@Data
public class WxEmailBusinessEmailDTO {
    private Integer errcode;
    private String errmsg;
}
