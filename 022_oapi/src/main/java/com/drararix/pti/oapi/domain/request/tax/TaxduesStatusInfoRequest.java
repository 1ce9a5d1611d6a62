/*
 * Holds a token and an acceptId, and each must be non-blank. Lombok's @Data supplies the getters
 * and setters.
 */
package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.XiaoAiOapiRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class TaxduesStatusInfoRequest extends XiaoAiOapiRequest {

    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

    /**
     * The docs leave this field optional, yet it fails validation when blank.
     */
    @NotBlank(message = "算税任务受理ID")
    private String acceptId;
}
