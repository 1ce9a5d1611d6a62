/*
 * Holds a token and an acceptId, and both carry @NotBlank. Lombok's @Data generates the accessors
 * that bind and read them.
 */
package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.XiaoAiOapiRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class TaxbotFeedbackInfoRequest extends XiaoAiOapiRequest {
    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

    @NotBlank(message = "人员报送受理 ID不能为空")
    private String acceptId;
}
