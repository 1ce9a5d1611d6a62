/*
 * Holds a token and an acceptId that Bean Validation checks as non-blank. Everything else comes
 * from the parent request class.
 */
package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.XiaoAiOapiRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class TaxduesInfoRequest extends XiaoAiOapiRequest {
    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

    @NotBlank(message = "人员报送反馈受理ID")
    private String acceptId;
}
