/*
 * Holds the token for the main-API check. It extends AbstractBase rather than OapiRequest, and
 * @NotBlank rejects null, empty or whitespace tokens.
 */
package com.drararix.pti.oapi.domain.request.token;

import com.drararix.commons.core.base.AbstractBase;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import javax.validation.constraints.NotBlank;

/**
 * Request of /mainapi/token/auth: the token to check.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MainTokenAuthRequest extends AbstractBase {

    @NotBlank(message = "token不能为空")
    @ApiModelProperty(required = true)
    private String token;
}
