/*
 * Holds a token and an acceptId for this request. Each field fails validation if it is null, empty
 * or only whitespace.
 */
package com.drararix.pti.oapi.domain.request.tax;

import com.drararix.pti.oapi.domain.request.XiaoAiOapiRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import javax.validation.constraints.NotBlank;

@Data
public class TaxduesDataStatusInfoRequest extends XiaoAiOapiRequest {
    @ApiModelProperty(required = true)
    @NotBlank(message = "token不能为空")
    private String token;

    /**
     * The message names the ID but does not say it is required, unlike the token message.
     */
    @NotBlank(message = "累计算税数据下载任务受理ID")
    private String acceptId;
}
