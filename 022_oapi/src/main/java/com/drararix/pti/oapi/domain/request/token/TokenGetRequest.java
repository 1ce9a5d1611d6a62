/*
 * Holds the three credentials a token is issued for. Each must be non-blank, so validation fails
 * on any missing or whitespace-only value.
 */
package com.drararix.pti.oapi.domain.request.token;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

/**
 * Request for a token: the company's corpId and the app's key and secret (IsvTokenGetRequest adds the subscribing corp).
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TokenGetRequest extends OapiRequest {

    @NotBlank(message = "corpId不能为空")
    @ApiModelProperty(required = true)
    private String corpId;

    @NotBlank(message = "appKey不能为空")
    @ApiModelProperty(required = true)
    private String appKey;

    /**
     * The test shows that a wrong secret for a known corpId and appKey gives an unsuccessful
     * Response, not an exception.
     */
    @NotBlank(message = "appSecret不能为空")
    @ApiModelProperty(required = true)
    private String appSecret;
}
