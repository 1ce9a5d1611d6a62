/*
 * Request for an option item list that adds one required token; @NotBlank rejects null, empty or
 * whitespace-only values.
 */
package com.drararix.pti.oapi.domain.request.common.option;

import com.drararix.pti.oapi.domain.request.OapiRequest;

import io.swagger.annotations.ApiModelProperty;

import javax.validation.constraints.NotBlank;

public class OapiOptionItemListRequest extends OapiRequest {

    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

}
