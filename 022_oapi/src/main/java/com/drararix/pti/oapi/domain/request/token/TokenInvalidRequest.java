/*
 * Names the one token to invalidate; @NotBlank makes validation refuse a null, empty or
 * whitespace-only value.
 */
package com.drararix.pti.oapi.domain.request.token;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

/**
 * Request to invalidate a token that may have leaked.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TokenInvalidRequest extends OapiRequest {

    /**
     * Same constraint and message as the token of TokenAuthRequest and TokenQueryRequest.
     */
    @NotBlank(message = "token不能为空")
    @ApiModelProperty(required = true)
    private String token;
}
