/*
 * Holds the single optional buildId of a request. Lombok generates getters, setters, a builder,
 * no-argument and all-argument constructors, equals, hashCode and toString, while @ApiModel only
 * documents the class for Swagger.
 */
package com.drararix.pti.pickup.domain.request;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.ToString;

@ApiModel("中集车辆获取寻息系统未绑定的sn列表请求参数")
@Builder
@Data
@NoArgsConstructor
@AllArgsConstructor
@ToString
@EqualsAndHashCode
public class CimcVehicleXunXiGetUnBindSnRequest {

    /**
     * buildId, 可以不填, 不填服务端自己默认
     */
    @ApiModelProperty("buildId, 可以不填, 不填服务端自己默认")
    private String buildId;
}
