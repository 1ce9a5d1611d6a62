/*
 * Response bean naming one event type by tag, display name and bid; Lombok @Data supplies
 * accessors, equals, hashCode and toString.
 */
package com.drararix.pti.oapi.domain.respdto.event;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
@ApiModel(value = "事件类型")
public class EventTypeDTO {

    @ApiModelProperty(value = "事件标识")
    private String eventTypeTag;

    @ApiModelProperty(value = "事件名称")
    private String eventName;

    @ApiModelProperty(value = "事件bid")
    private String bid;


}
