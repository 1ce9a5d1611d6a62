/*
 * Holds the sign-on id and the relative redirect path for a login-code request. Equality covers
 * only these two fields.
 */
package com.drararix.pti.oapi.domain.request.sso;

import com.drararix.pti.oapi.domain.request.OapiRequest;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Request of OapiOther2WqApi.getCode; fields from its Swagger parameters.
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class OapiOther2WqRequest extends OapiRequest {

    @ApiModelProperty(value = "免登关联的id,比如工号")
    private String ssoId;

    /**
     * The annotation expects a relative path, but nothing here checks it.
     */
    @ApiModelProperty(value = "免登后跳转的url(相对路径)")
    private String url;
}
