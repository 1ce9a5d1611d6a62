/*
 * Carries the token whose authorisation status is asked for; its single field must pass @NotBlank.
 */
package com.drararix.pti.oapi.domain.request.token;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

/**
 * Request for the authorisation status behind a token.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class TokenQueryRequest extends OapiRequest {

    /**
     * required=true feeds the API docs only; bean validation enforces non-blank.
     */
    @NotBlank(message = "token不能为空")
    @ApiModelProperty(required = true)
    private String token;
}
