/*
 * Abstract base for open-API request bodies, holding a token-authentication DTO and a raw data
 * string that callers set and read without any checks.
 */
package com.drararix.pti.oapi.domain.request;

import com.drararix.commons.core.base.AbstractBase;
import com.drararix.pti.oapi.domain.dto.token.TokenAuthDTO;

import io.swagger.annotations.ApiModelProperty;

public abstract class OapiRequest extends AbstractBase {

    private TokenAuthDTO tokenAuthDTO;

    /**
     * Hidden from the Swagger model, so generated API docs leave this field out.
     */
    @ApiModelProperty(hidden = true)
    private String data;

    public TokenAuthDTO getTokenAuthDTO() {
        return tokenAuthDTO;
    }

    public void setTokenAuthDTO(TokenAuthDTO tokenAuthDTO) {
        this.tokenAuthDTO = tokenAuthDTO;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
