/*
 * Error body pairing a short text with a detail message, both documented for Swagger.
 */
package com.drararix.pti.pickup.domain.dto;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class ErrDTO {
    @ApiModelProperty("Illegalrequest")
    private String text;
    @ApiModelProperty("具体错误信息")
    private String remart;

}
