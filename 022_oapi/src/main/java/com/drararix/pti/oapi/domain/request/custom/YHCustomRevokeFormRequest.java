/*
 * Names the travel form to revoke and the employee code of whoever revokes it; neither field is
 * validated.
 */
package com.drararix.pti.oapi.domain.request.custom;

import com.drararix.pti.oapi.domain.request.OapiRequest;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class YHCustomRevokeFormRequest extends OapiRequest {

    @ApiModelProperty("出差单id")
    private String formId;


    @ApiModelProperty("撤销操作人的工号")
    private String revokeOperatorCode;

}
