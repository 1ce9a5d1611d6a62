/*
 * Token answer of the open API: the token and its expiresIn value.
 */
package com.drararix.pti.esb.oapi.dto;

import lombok.Data;

@Data
public class OApiTokenResp {
    private Integer expiresIn;

    private String token;
}
