/*
 * Serializable holder whose Lombok accessors expose token, cid, corpId, appKey and expireTime; the
 * generated equals and hashCode compare all five.
 */
package com.drararix.pti.oapi.domain.dto.token;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * What a token stands for: the company and the app it was issued to, and until when (held by OapiRequest).
 */
@Data
public class TokenAuthDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty(value = "token")
    private String token;

    @ApiModelProperty(value = "公司cid")
    private Long cid;

    @ApiModelProperty(value = "corpId")
    private String corpId;

    @ApiModelProperty(value = "appKey")
    private String appKey;

    /**
     * Measured in milliseconds, unlike TokenGetDTO.expiresIn, which counts seconds.
     */
    @ApiModelProperty(value = "过期时间(毫秒)")
    private Long expireTime;
}
