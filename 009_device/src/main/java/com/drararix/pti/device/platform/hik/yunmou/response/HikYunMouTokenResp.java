/*
 * Holds an access token, its type and its lifetime in expires_in; the field names keep snake_case
 * as written.
 */
package com.drararix.pti.device.platform.hik.yunmou.response;

import java.io.Serializable;

import lombok.Data;

@Data
public class HikYunMouTokenResp implements Serializable {
    private Integer expires_in;
    private String token_type;
    private String access_token;
}
