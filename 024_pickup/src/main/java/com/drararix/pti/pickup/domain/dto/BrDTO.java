/*
 * Carries a file name and a Base64-encoded image in Br, which fastjson reads and writes under the
 * keys FileName and Br.
 */
package com.drararix.pti.pickup.domain.dto;

import com.alibaba.fastjson.annotation.JSONField;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BrDTO {

    @JSONField(name = "FileName")
    private String    FileName;
    @ApiModelProperty(value = "图片流base64编码",example ="如：abc123编码后：YWJjMTIz")
    @JSONField(name = "Br")
    private String    Br;


}
