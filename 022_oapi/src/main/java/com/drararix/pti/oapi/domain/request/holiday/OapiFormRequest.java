/*
 * Adds to OapiRequest a required token, which Bean Validation rejects when null, empty or
 * whitespace-only.
 */
package com.drararix.pti.oapi.domain.request.holiday;

import com.drararix.pti.oapi.domain.request.OapiRequest;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

public class OapiFormRequest extends OapiRequest {

    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;
}
