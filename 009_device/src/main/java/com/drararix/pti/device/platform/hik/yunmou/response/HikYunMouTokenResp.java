package com.drararix.pti.device.platform.hik.yunmou.response;

import lombok.Data;

@Data
public class HikYunMouTokenResp {
    private Integer expires_in;
    private String token_type;
    private String access_token;
}
