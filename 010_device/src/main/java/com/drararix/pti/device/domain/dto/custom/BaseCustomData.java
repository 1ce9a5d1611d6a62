/*
 * Carries four public fields: department did, in/out type, area type and pig farm name. Lombok
 * @Data generates accessors, equals, hashCode and toString.
 */
package com.drararix.pti.device.domain.dto.custom;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class BaseCustomData {
    @ApiModelProperty("部门did")
    public Integer did;
    @ApiModelProperty("进出类型")
    public Integer inOutType;
    @ApiModelProperty("区域")
    public Integer areaType;
    @ApiModelProperty("猪场")
    public String pigFarm;
}
