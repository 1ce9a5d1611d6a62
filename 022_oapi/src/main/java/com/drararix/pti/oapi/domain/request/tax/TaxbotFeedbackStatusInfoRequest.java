/*
 * Holds a token and an acceptId, and both must be non-blank. Null, empty or whitespace-only values
 * fail validation with the given message.
 */
package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.XiaoAiOapiRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class TaxbotFeedbackStatusInfoRequest extends XiaoAiOapiRequest {
    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

    /**
     * The validation message here and on token only shows up when the caller validates this
     * object.
     */
    @NotBlank(message = "人员报送受理 ID不能为空")
    private String acceptId;
}
