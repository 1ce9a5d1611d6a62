/*
 * Two fields with @Data accessors, Serializable at version 1.
 */
package com.drararix.pti.oapi.domain.dto.token;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * A token issued by /token/get: the token and the seconds it stays valid (usually 7200; calling again renews it).
 */
@Data
public class TokenGetDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "token")
    private String token;

    /**
     * Seconds, not milliseconds: 7200 is two hours, or 7,200,000 in the millisecond unit
     * TokenAuthDTO.expireTime uses.
     */
    @ApiModelProperty(value = "有效期(秒)")
    private Integer expiresIn;
}
